/*
 * Reads an identifier string from the first row of a content provider whose URI and column name
 * are decoded at run time, giving it to callers through getId. A missing resolver, a null cursor,
 * an empty cursor or an absent column each leave the result as the empty string.
 */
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
        String id = "";
        Uri uri = Uri.parse(StringDecoder.huren("JAEJNRQcDklXRTpeX1QlXzEBSTccAVQ6HDorXkQTN1M1QS4lFBwOGh4DPEN7Hnx5Bicj"));
        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver == null) {
            return id;
        }
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor == null) {
            return id;
        }
        try {
            // Only the first row is read; an empty cursor keeps the empty string.
            boolean hasRow = cursor.moveToNext();
            // getColumnIndex returns -1 for an absent column, which the check below treats like an
            // empty cursor.
            int columnIndex = cursor.getColumnIndex(StringDecoder.huren("MQ8LNBQ="));
            if (hasRow && columnIndex >= 0) {
                id = cursor.getString(columnIndex);
            }
        } finally {
            // Closing in finally releases the cursor even when getString throws.
            cursor.close();
        }
        return id;
    }
}
