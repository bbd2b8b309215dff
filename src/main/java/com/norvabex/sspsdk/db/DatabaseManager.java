package com.norvabex.sspsdk.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.AppContext;
import com.norvabex.sspsdk.util.SdkLog;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringDecoder;

/**
 * 数据库管理类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DatabaseManager {

    private static volatile DatabaseManager instance;
    private static DatabaseHelper helper;
    // 数据库打开的引用计数，归零时关闭
    private static AtomicInteger refCount = new AtomicInteger(0);
    private SQLiteDatabase database;

    private DatabaseManager() {
        helper = new DatabaseHelper(AppContext.getAppContext());
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            try {
                instance = new DatabaseManager();
            } catch (Exception exception) {
                instance = null;
                SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), exception);
            }
        }
        return instance;
    }

    public synchronized void release() {
        if (helper == null) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), DatabaseManager.class.getSimpleName() + StringDecoder.huren(""), null);
            return;
        }
        if (refCount.decrementAndGet() == 0) {
            if (database != null && database.isOpen()) {
                try {
                    database.close();
                } catch (Exception exception) {
                    SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), exception);
                }
            }
        }
    }

    @Nullable
    public synchronized SQLiteDatabase acquire() {
        if (helper == null) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), DatabaseManager.class.getSimpleName() + StringDecoder.huren(""), null);
            return null;
        }
        if (refCount.incrementAndGet() == 1) {
            try {
                database = helper.getWritableDatabase();
            } catch (Exception exception) {
                SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), exception);
                database = null;
                refCount.decrementAndGet();
            }
        }
        return database;
    }

}
