/*
 * Defines a two-method binder interface for reading named sensor values as floats, together with
 * the Stub and Proxy pair that carries those calls between processes. A client wraps an IBinder
 * with Stub.asInterface and gets either the service's own Stub, when it is in the same process, or
 * a Proxy. The Proxy writes the interface token and the arguments into a Parcel, calls transact
 * with one of the two TRANSACTION_ codes and unpacks the reply. On the service side,
 * Stub.onTransact matches the code, checks the token, reads the arguments in the same order, calls
 * the concrete method and writes the no-exception marker followed by the result.
 */
package com.fpt.robot.services;

public interface IRobotSensorService extends android.os.IInterface {
    /**
     *  Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.fpt.robot.services.IRobotSensorService {
        /**
         * Interface token that Proxy writes before every call and onTransact checks with
         * enforceInterface; it is also the answer to INTERFACE_TRANSACTION, so both ends must use
         * the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.fpt.robot.services.IRobotSensorService";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns
            // this instance, which is how asInterface skips the proxy for callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.fpt.robot.services.IRobotSensorService interface,
         * generating a proxy if needed.
         */
        public static com.fpt.robot.services.IRobotSensorService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go
            // straight to the implementation without any parceling.
            android.os.IInterface iin = ((android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR));
            if (((iin != null) && (iin instanceof com.fpt.robot.services.IRobotSensorService))) {
                return ((com.fpt.robot.services.IRobotSensorService) iin);
            }
            return new com.fpt.robot.services.IRobotSensorService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getSensorValue: {
                    // Throws SecurityException if the caller's token is not DESCRIPTOR; it has to
                    // run before the arguments are read because the token comes first in the
                    // parcel.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    float result = this.getSensorValue(_arg0);
                    // The no-exception marker must come before the result, because Proxy calls
                    // readException before it reads the float.
                    reply.writeNoException();
                    reply.writeFloat(result);
                    return true;
                }
                case TRANSACTION_getSensorListValue: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String[] _arg0;
                    // createStringArray returns null when the proxy wrote a null array, so the
                    // implementation can receive null here.
                    _arg0 = data.createStringArray();
                    float[] result = this.getSensorListValue(_arg0);
                    reply.writeNoException();
                    reply.writeFloatArray(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.fpt.robot.services.IRobotSensorService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public float getSensorValue(java.lang.String sensorName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                float _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sensorName);
                    mRemote.transact(Stub.TRANSACTION_getSensorValue, _data, _reply, 0);
                    // Rethrows on this side any exception the service wrote into the reply; the
                    // float payload is read only after that.
                    _reply.readException();
                    _result = _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public float[] getSensorListValue(java.lang.String[] sensorList) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                float[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(sensorList);
                    mRemote.transact(Stub.TRANSACTION_getSensorListValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createFloatArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and Proxy and onTransact share these
         * constants, so both sides see the same numbering.
         */
        static final int TRANSACTION_getSensorValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSensorListValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }


    float getSensorValue(java.lang.String sensorName) throws android.os.RemoteException;

    float[] getSensorListValue(java.lang.String[] sensorList) throws android.os.RemoteException;
}
