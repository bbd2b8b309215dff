package com.ishumei.smantifraud.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.lsd;

public final class ServiceIdReader extends DeviceIdSource {

   // Receives the binder once the bound service connects
   private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
   private ServiceConnection connection;
   private Context context;


   public ServiceIdReader(Context context) {
      this.connection = new ServiceConnection() {
         @Override
         public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
               ServiceIdReader.getBinderQueue(ServiceIdReader.this).put(binder);
            } catch (Exception e) {
               // ignored
            }
         }

         @Override
         public final void onServiceDisconnected(ComponentName name) {
         }
      };
      this.context = context;
   }

   public static LinkedBlockingQueue getBinderQueue(ServiceIdReader src) {
      return src.binderQueue;
   }

   @Override
   public final String getId() {
      Intent intent = new Intent();
      intent.setAction(lsd.huren(""));
      intent.setComponent(new ComponentName(lsd.huren(""), lsd.huren("")));
      boolean bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
      String result = "";
      if (bound) {
         try {
            IBinder binder = this.binderQueue.poll(3, TimeUnit.SECONDS);
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
               data.writeInterfaceToken(lsd.huren(""));
               // Transaction code 3 returns the identifier as a string
               binder.transact(3, data, reply, 0);
               reply.readException();
               result = reply.readString();
            } catch (Throwable e) {
               // ignored
            }
            data.recycle();
            reply.recycle();
            this.context.unbindService(this.connection);
         } catch (InterruptedException e) {
            this.context.unbindService(this.connection);
            Thread.currentThread().interrupt();
         } catch (Exception e) {
            // ignored
         }
      }
      return result;
   }
}
