package com.ishumei.smantifraud.deviceid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import unnamed.lsd;

public final class BundleIdReader extends DeviceIdSource {

   private final Context context;

   public BundleIdReader(Context context) {
      this.context = context;
   }

   @Override
   public final String getId() {
      String id = "";
      Uri uri = Uri.parse(lsd.huren(""));

      try {
         int sdkInt = Build.VERSION.SDK_INT;
         Bundle bundle = null;
         if (sdkInt > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(uri);
            if (contentProviderClient != null) {
               try {
                  bundle = contentProviderClient.call(lsd.huren(""), null, null);
               } finally {
                  if (sdkInt >= Build.VERSION_CODES.N) {
                     contentProviderClient.close();
                  } else {
                     contentProviderClient.release();
                  }
               }
            }
         } else {
            bundle = context.getContentResolver().call(uri, lsd.huren(""), null, null);
         }

         // A status code of 0 means the identifier is available
         boolean unavailable;
         if (bundle != null) {
            unavailable = bundle.getInt(lsd.huren(""), -1) != 0;
         } else {
            unavailable = true;
         }

         if (!unavailable) {
            id = bundle.getString(lsd.huren(""));
         }
      } catch (Exception e) {
         // ignored
      }

      return id;
   }
}
