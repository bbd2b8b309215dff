package com.norvabex.sspsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.exposure.ValueCallback;
import com.norvabex.sspsdk.appcache.SimulatorDetector;
import com.norvabex.sspsdk.component.lifecycle.ActivityLifecycleListener;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppContext {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static String packageProcessName;
    private static String currentProcessName;
    private static int activityCount;
    private static final CopyOnWriteArraySet<ValueCallback<Boolean>> foregroundListeners = new CopyOnWriteArraySet<>();

    public static int incrementActivityCount() {
        return activityCount++;
    }

    public static int decrementActivityCount() {
        return activityCount--;
    }

    public static void notifyForegroundChanged() {
        final boolean isBackground;
        if (activityCount == 1) {
            isBackground = false;
        } else if (activityCount == 0) {
            isBackground = true;
        } else {
            return;
        }
        String TAG = StringDecoder.huren("") + isBackground;
        for (ValueCallback<Boolean> listener : foregroundListeners) {
            listener.onValue(isBackground);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getCurrentProcessName() {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }
        String processName = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                Class<?> processClass = Class.forName(StringDecoder.huren(""));
                String methodName = StringDecoder.huren("");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    methodName = StringDecoder.huren("");
                }
                Method method = processClass.getDeclaredMethod(methodName);
                processName = (String) method.invoke(null);
            }
        } catch (Exception e) {
            String TAG = e.toString();
        }
        if (processName == null) {
            processName = "";
        }
        currentProcessName = processName;
        return currentProcessName;
    }

    public static boolean isMainProcess() {
        String packageName;
        if (!TextUtils.isEmpty(packageProcessName)) {
            packageName = packageProcessName;
        } else {
            try {
                packageProcessName = appContext.getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(), 0).processName;
            } catch (Exception e) {
                packageProcessName = null;
                String TAG = e.toString();
            }
            packageName = packageProcessName == null ? "" : packageProcessName;
        }

        String currentName = getCurrentProcessName();
        return !"".equals(packageName)
                && !"".equals(currentName) ? packageName.equals(currentName) : true;
    }

    public static void init(Context context, @Nullable String packageName) {
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }

        packageProcessName = packageName;

        ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityLifecycleListener() {
            @Override
            public void onActivityStarted(Activity activity) {
                incrementActivityCount();
                notifyForegroundChanged();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                decrementActivityCount();
                notifyForegroundChanged();
            }
        });
        ((Application) appContext).registerActivityLifecycleCallbacks(SimulatorDetector.getInstance());
    }

    public static void addForegroundListener(ValueCallback<Boolean> callback) {
        foregroundListeners.add(callback);
        callback.onValue(activityCount <= 0);
    }
}
