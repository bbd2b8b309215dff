package com.norvabex.sspsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.util.SdkLog;

import unnamed.StringDecoder;

/**
 * 数据库帮助类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, StringDecoder.huren(""), null, 3);
    }

    private void createTables(@NonNull SQLiteDatabase database) {
        try {
            database.execSQL(StringDecoder.huren(""));
        } catch (SQLiteFullException exception) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), exception);
        } catch (Exception exception) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), exception);
        }
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase database) {
        if (!database.isOpen()) {
            return;
        }
        createTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion >= newVersion) {
            return;
        }
        try {
            // 逐级升级，故意不加 break
            switch (oldVersion) {
                case 1: {
                    database.execSQL(StringDecoder.huren(""));
                }
                case 2: {
                    database.execSQL(StringDecoder.huren(""));
                }
                default: {
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren("") + oldVersion, null);
            try {
                database.execSQL(StringDecoder.huren(""));
            } catch (SQLiteFullException exception) {
                SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), exception);
            } catch (Exception exception) {
                SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), exception);
            }
            createTables(database);
        } catch (Exception exception) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), exception);
        }
    }
}
