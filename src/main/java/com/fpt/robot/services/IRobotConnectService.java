/*
 * Carries three boolean calls, each taking a robot address and port, across a Binder. A client
 * passes the service's IBinder to Stub.asInterface. In the same process this returns the Stub
 * itself; otherwise it returns a Proxy that packs the arguments into a Parcel and transacts.
 * onTransact unpacks the arguments, runs the implementation and replies with the result as an int.
 */
package com.fpt.robot.services;

/**
 * Binder interface of RobotConnectService: starts, stops and checks the connection to a robot
 * at an address and port.
 */
public interface IRobotConnectService extends android.os.IInterface {
    /**
     *  Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.fpt.robot.services.IRobotConnectService {
        /**
         * The proxy writes this as the interface token and enforceInterface checks it; a mismatch
         * is refused with an exception.
         */
        private static final java.lang.String DESCRIPTOR = "com.fpt.robot.services.IRobotConnectService";

        public Stub() {
            // Registers this object as its own local interface, so asInterface can return it
            // directly in-process without a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.fpt.robot.services.IRobotConnectService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // This is non-null only for a local Stub under this descriptor; a remote binder gets
            // wrapped in a Proxy.
            android.os.IInterface iin = ((android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR));
            if (((iin != null) && (iin instanceof com.fpt.robot.services.IRobotConnectService))) {
                return ((com.fpt.robot.services.IRobotConnectService) iin);
            }
            return new com.fpt.robot.services.IRobotConnectService.Stub.Proxy(obj);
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
                // All three calls share one layout, a string then an int, so one branch reads the
                // arguments and the code picks the method.
                case TRANSACTION_startRobotConnection:
                case TRANSACTION_stopRobotConnection:
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    boolean _result;
                    if (code == TRANSACTION_startRobotConnection) {
                        _result = this.startRobotConnection(_arg0, _arg1);
                    } else if (code == TRANSACTION_stopRobotConnection) {
                        _result = this.stopRobotConnection(_arg0, _arg1);
                    } else {
                        _result = this.isConnected(_arg0, _arg1);
                    }
                    // The no-exception header goes first because the proxy calls readException
                    // before reading the 1 or 0 result.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Unknown codes go to Binder, which handles its standard codes and returns false for
            // the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.fpt.robot.services.IRobotConnectService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * The parcels are returned in finally, even when transact or readException throws.
             * Token, address and port must be written in the order the stub reads them. Flags 0
             * make the call wait for the reply.
             */
            private boolean call(int code, java.lang.String robotAddress, int robotPort) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(robotAddress);
                    _data.writeInt(robotPort);
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply, before the result is
                    // read.
                    _reply.readException();
                    return (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean startRobotConnection(java.lang.String robotAddress, int robotPort) throws android.os.RemoteException {
                return call(Stub.TRANSACTION_startRobotConnection, robotAddress, robotPort);
            }

            @Override
            public boolean stopRobotConnection(java.lang.String robotAddress, int robotPort) throws android.os.RemoteException {
                return call(Stub.TRANSACTION_stopRobotConnection, robotAddress, robotPort);
            }

            @Override
            public boolean isConnected(java.lang.String robotAddress, int robotPort) throws android.os.RemoteException {
                return call(Stub.TRANSACTION_isConnected, robotAddress, robotPort);
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; the client and the service must use the
         * same numbering.
         */
        static final int TRANSACTION_startRobotConnection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopRobotConnection = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }

    public boolean startRobotConnection(java.lang.String robotAddress, int robotPort) throws android.os.RemoteException;

    public boolean stopRobotConnection(java.lang.String robotAddress, int robotPort) throws android.os.RemoteException;

    public boolean isConnected(java.lang.String robotAddress, int robotPort) throws android.os.RemoteException;
}
