package com.norvabex.sspsdk.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;
import com.norvabex.sspsdk.db.DatabaseManager;
import com.norvabex.sspsdk.util.SdkLog;

/**
 * RecordDao is responsible for updating and querying relevant data of download task.
 */
public class RecordDao {

    @SuppressLint("StaticFieldLeak")
    private static volatile RecordDao instance = null;

    private RecordDao() {

    }

    /**
     * If the instance is null, create instance.
     *
     * @param context caller's context, not used.
     * @return return the RecordDao instance.
     */
    public static RecordDao getInstance(Context context) {
        if (instance == null) {
            synchronized (RecordDao.class) {
                if (instance == null) {
                    instance = new RecordDao();
                }
            }
        }
        return instance;
    }

    /**
     * Updates the specified row of download data in the database.
     *
     * @param downloadRecord original data.
     */
    public void update(DownloadRecord downloadRecord) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return;
        }
        try {
            downloadRecord.describe();
            database.execSQL(StringDecoder.huren(""),
                    new Object[]{downloadRecord.getCategory(), downloadRecord.getSource(),
                            downloadRecord.getState(),
                            downloadRecord.getTotalBytes(),
                            downloadRecord.getName(), downloadRecord.getSalt(),
                            downloadRecord.getRetryCount(), downloadRecord.getWeight(),
                            downloadRecord.getPath()
                    });
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        } finally {
            databaseManager.release();
        }
    }

    /**
     * Inserts the specified row of download data into database.
     *
     * @param downloadRecord original data.
     */
    public void insert(DownloadRecord downloadRecord) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return;
        }
        downloadRecord.describe();
        try {
            database.execSQL(StringDecoder.huren(""),
                    new Object[]{downloadRecord.getPath(), downloadRecord.getUrl(),
                            downloadRecord.getCategory(), downloadRecord.getSource(),
                            downloadRecord.getState(), downloadRecord.getName(),
                            downloadRecord.getTotalBytes(), downloadRecord.getSalt(),
                            downloadRecord.getFileName(), downloadRecord.getRetryCount(),
                            downloadRecord.getWeight()
                    });
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        } finally {
            databaseManager.release();
        }
    }

    /**
     * Searches for key within the database, if a row matches, get download data, else return null.
     *
     * @param key the key to look up.
     * @return original download data.
     */
    @Nullable
    public DownloadRecord findByKey(String key) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return null;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return null;
        }
        DownloadRecord downloadRecord = null;
        try {
            Cursor cursor = database.rawQuery(StringDecoder.huren(""),
                    new String[]{key, key});
            if (cursor.moveToFirst()) {
                downloadRecord = new DownloadRecord.DownloadRecordBuilder()
                        .setPath(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setCategory(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setSource(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setUrl(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setFileName(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setState(cursor.getInt(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setNameFromJson(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setTotalBytes(cursor.getInt(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setSalt(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setRetryCount(cursor.getInt(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setWeight(cursor.getInt(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .build();
                downloadRecord.describe();
            }
            cursor.close();
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        } finally {
            databaseManager.release();
        }
        return downloadRecord;
    }

    /**
     * Delete the data if key is exist.
     *
     * @param key the key of the row to delete.
     */
    public void delete(String key) {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return;
        }
        try {
            database.execSQL(StringDecoder.huren(""),
                    new String[]{key});
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        } finally {
            databaseManager.release();
        }
    }

    /**
     * Query all the download task from DB.
     */
    @NonNull
    public List<DownloadRecord> queryAll() {
        List<DownloadRecord> downloadRecordList = new ArrayList<>();
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        if (databaseManager == null) {
            return downloadRecordList;
        }
        SQLiteDatabase database = databaseManager.acquire();
        if (database == null) {
            return downloadRecordList;
        }

        try {
            Cursor cursor = database.rawQuery(StringDecoder.huren(""), null);
            while (cursor.moveToNext()) {
                DownloadRecord downloadRecord = new DownloadRecord.DownloadRecordBuilder()
                        .setPath(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setCategory(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setSource(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setUrl(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setFileName(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setState(cursor.getInt(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setNameFromJson(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setTotalBytes(cursor.getInt(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setSalt(cursor.getString(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setRetryCount(cursor.getInt(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .setWeight(cursor.getInt(cursor.getColumnIndex(StringDecoder.huren(""))))
                        .build();
                downloadRecordList.add(downloadRecord);
                downloadRecord.describe();
            }
            cursor.close();
        } catch (Exception e) {
            SdkLog.logErrorDetailed(StringDecoder.huren(""), StringDecoder.huren(""), e);
        } finally {
            databaseManager.release();
        }
        return downloadRecordList;
    }
}
