/*
 * Defines a one-method binder interface that sends a string across a process boundary and returns
 * a boolean. Stub is the serving side: onTransact unpacks incoming parcels and calls the
 * subclass's sendMessage. Proxy is the calling side: it writes the interface token and string into
 * a Parcel, calls transact, and reads back the result. asInterface chooses between them, returning
 * the local object when it is in the same process and a Proxy otherwise. Both sides must keep the
 * same descriptor, transaction code and read/write order.
 */
package com.lorvolia.gtlcp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBackService extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    static abstract class Stub extends Binder implements IBackService {
        /**
         * Proxy writes this token and onTransact checks it with enforceInterface, so both sides
         * must use the identical string.
         */
        private static final String DESCRIPTOR = "com.lorvolia.gtlcp.IBackService";
        /**
         * This is the only custom code. onTransact passes any other code to Binder's default
         * handling.
         */
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IBackService interface,
         * generating a proxy if needed.
         */
        public static IBackService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object attached in the Stub constructor only when
            // the binder belongs to this process, so local callers skip Parcel marshalling.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBackService))) {
                return ((IBackService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system's interface query is answered with the descriptor alone, without
                // reading the data parcel.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.sendMessage(_arg0);
                    // The exception header must come before the result, because Proxy calls
                    // readException before readInt. A result of true is sent as 1.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBackService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean sendMessage(String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msg);
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    // This rethrows any exception the remote side reported, and it must run before
                    // readInt. Any nonzero int decodes as true.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    public boolean sendMessage(String msg) throws RemoteException;
}
