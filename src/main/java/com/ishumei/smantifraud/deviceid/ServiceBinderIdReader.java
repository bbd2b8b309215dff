/*
 * Binds to an outside service by explicit component and action, waits for its binder, then sends
 * one raw Binder transaction to read an id string. The ServiceConnection callback hands the binder
 * to getId through a one-slot queue, so getId blocks until that callback runs or the wait times
 * out. Both the success and the failure branch of the transaction recycle the parcels and unbind
 * before returning.
 */
package com.ishumei.smantifraud.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public final class ServiceBinderIdReader extends DeviceIdSource {
    /**
     * With capacity one, a second onServiceConnected before a poll makes put block until the slot
     * is emptied.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection;
    private final Context context;

    public ServiceBinderIdReader(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // If put is interrupted the binder is dropped, and getId then times out with a
                // null binder.
                try {
                    ServiceBinderIdReader.this.binderQueue.put(iBinder);
                } catch (InterruptedException e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }
        };
        this.context = context;
    }

    @Override
    public final String getId() {
        String id = "";
        Intent intent = new Intent();
        // The explicit package and class names aim the bind at a single component, and the extra
        // passes this app's package name to the service.
        intent.setClassName(StringDecoder.huren("JAEKbxwWExdWBypQ"), StringDecoder.huren("JAEKbxwWExdWBypQHAk2RDEHBCRfPwkSMQ4KVEAMOlUi"));
        intent.setAction(StringDecoder.huren("JAEKbxMHFF0VGTgfUxknXygASSMYHB4HF0QqVEAMOlUi"));
        intent.putExtra(StringDecoder.huren("JAEKbxMHFF0VGTgfQhshVypAFyoWHBseHQ=="), this.context.getPackageName());
        // A false result means no bind happened, so no unbind is needed.
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                // Waits up to three seconds for onServiceConnected; a null binder fails below and
                // returns empty.
                IBinder iBinder = this.binderQueue.poll(3, TimeUnit.SECONDS);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token must match the descriptor the remote side checks before
                    // it reads the call.
                    data.writeInterfaceToken(StringDecoder.huren("JAEKbxMHFF0UAzsffwkyfyMnCTUUABwSGw8="));
                    // transaction 3 returns the id as a string
                    iBinder.transact(3, data, reply, 0);
                    // readException rethrows an error the remote method wrote, which the catch
                    // below turns into an empty result, as it does a null binder.
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable e) {
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
            } catch (InterruptedException e) {
                this.context.unbindService(this.connection);
                // Restores the interrupt flag so callers up the stack still see the interruption.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
            }
        }
        return id;
    }
}
