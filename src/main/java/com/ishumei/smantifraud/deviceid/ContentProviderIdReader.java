package com.ishumei.smantifraud.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import unnamed.StringDecoder;

public final class ContentProviderIdReader extends DeviceIdSource {
    private Context context;

    public ContentProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String str = "";
        Uri uri = Uri.parse(StringDecoder.huren("JAEJNRQcDklXRTpeX1QlXzEBSTccAVQ6HDorXkQTN1M1QS4lFBwOGh4DPEN7Hnx5Bicj"));
        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver == null) {
            return str;
        }
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return str;
        }
        // Only the first row is read; if the cursor is empty the column lookup and read still run
        // on that row.
        cursor.moveToNext();
        int columnIndex = cursor.getColumnIndex(StringDecoder.huren("MQ8LNBQ="));
        // A missing column gives -1, in which case the empty string is kept.
        if (columnIndex >= 0) {
            str = cursor.getString(columnIndex);
        }
        // The cursor is closed only on the normal path; an exception from query or getString
        // propagates without closing it.
        cursor.close();
        return str;
    }
}
