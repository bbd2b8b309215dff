package com.ishumei.smantifraud.deviceid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import unnamed.lsd;

public final class CursorIdReader extends DeviceIdSource {

   private Context context;


   public CursorIdReader(Context context) {
      this.context = context;
   }

   @Override
   public final String getId() {
      String result = "";
      try {
         Uri uri = Uri.parse(lsd.huren(""));
         Cursor cursor = this.context.getContentResolver().query(uri, null, null, new String[]{lsd.huren("")}, null);
         if (cursor != null) {
            try {
               cursor.moveToFirst();
               int columnIndex = cursor.getColumnIndex(lsd.huren(""));
               if (columnIndex >= 0) {
                  result = cursor.getString(columnIndex);
               } else {
                  result = "";
               }
            } finally {
               cursor.close();
            }
         }
      } catch (Throwable e) {
         // ignored
      }

      return result;
   }
}
