package com.norvabex.sspsdk.appcache;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norvabex.sspsdk.component.lifecycle.ActivityLifecycleListener;
import com.norvabex.sspsdk.remote.SimulatorDetectService;
import com.norvabex.sspsdk.remote.SimulatorRemote;
import com.norvabex.sspsdk.storage.LocalStorage;
import com.norvabex.sspsdk.util.AppContext;

import unnamed.lsd;

public class SimulatorDetector extends ActivityLifecycleListener {
    private static volatile SimulatorDetector instance;

    private ServiceConnection serviceConnection;
    private boolean simulatorDetected = false;

    public static SimulatorDetector peekInstance() {
        return instance;
    }

    public static ServiceConnection getServiceConnection(SimulatorDetector detector) {
        return detector.serviceConnection;
    }

    /** 是否检测到模拟器。 */
    public boolean isSimulatorDetected() {
        return simulatorDetected;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intent intent = new Intent(AppContext.getAppContext(), SimulatorDetectService.class);
        AppContext.getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        ((Application) AppContext.getAppContext()).unregisterActivityLifecycleCallbacks(this);
    }

    public static boolean isDetected(SimulatorDetector detector) {
        return detector.simulatorDetected;
    }

    public static SimulatorDetector getInstance() {
        if (instance == null) {
            synchronized (SimulatorDetector.class) {
                if (instance == null) {
                    SimulatorDetector detector = new SimulatorDetector();
                    detector.serviceConnection =
                            new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    SimulatorRemote simulatorRemote =
                                            SimulatorRemote.Stub.asInterface(service);
                                    try {
                                        setDetected(peekInstance(), simulatorRemote.isSimulator());
                                    } catch (Exception e) {
                                        setDetected(peekInstance(), false);
                                        e.printStackTrace();
                                        return;
                                    } finally {
                                        LocalStorage.getInstance(AppContext.getAppContext())
                                                .put(
                                                        lsd.huren(""),
                                                        String.valueOf(isDetected(peekInstance())));
                                        LocalStorage.getInstance(AppContext.getAppContext())
                                                .put(
                                                        lsd.huren(""),
                                                        "" + System.currentTimeMillis());
                                        AppContext.getAppContext()
                                                .unbindService(getServiceConnection(peekInstance()));
                                        String message =
                                                lsd.huren("")
                                                        + isDetected(peekInstance());
                                    }
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {}
                            };
                    instance = detector;
                }
            }
        }
        return instance;
    }

    /** 记录是否检测到模拟器。 **/
    public static boolean setDetected(SimulatorDetector detector, boolean detected) {
        detector.simulatorDetected = detected;
        return detected;
    }

    private SimulatorDetector() {}
}
