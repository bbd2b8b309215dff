/*
 * A hand-written Binder interface with a single call, isSimulator. On the service side,
 * Stub.onTransact unpacks a transaction and calls the implementation. On the client side,
 * asInterface returns either the stub itself, when it lives in the same process, or a Proxy that
 * sends the call as a Parcel. The two sides work only if they agree on DESCRIPTOR, the transaction
 * code and the int encoding of the boolean.
 */
package com.norvabex.sspsdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of {@link SimulatorDetectService}: asks whether the device is an emulator.
 */
public interface SimulatorRemote extends IInterface {
    boolean isSimulator() throws RemoteException;

    /** Service side of the interface; {@link #asInterface} gives the caller's side. */
    abstract class Stub extends Binder implements SimulatorRemote {
        static final String DESCRIPTOR = "com.norvabex.sspsdk.remote.SimulatorRemote";
        /**
         * This is the first user transaction code. Proxy and Stub must use the same value, or
         * onTransact falls through to Binder's default handling.
         */
        static final int TRANSACTION_IS_SIMULATOR = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when the caller
            // is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static SimulatorRemote asInterface(IBinder binder) {
            // A null binder gives a null interface rather than a Proxy around null.
            if (binder == null) {
                return null;
            }
            // In the same process the stub comes back directly, so calls skip parceling entirely.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SimulatorRemote) {
                return (SimulatorRemote) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_IS_SIMULATOR) {
                // Checks the interface token that Proxy writes first; a mismatched token makes the
                // call throw.
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                // The boolean travels as an int, 1 or 0, and the proxy reads any nonzero value as
                // true.
                reply.writeInt(isSimulator() ? 1 : 0);
                return true;
            }
            // Codes other than the single call go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements SimulatorRemote {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSimulator() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_IS_SIMULATOR, data, reply, 0);
                    // Rethrows an exception recorded by the service side; writeNoException on that
                    // side means nothing is thrown here.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels are recycled in finally, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
