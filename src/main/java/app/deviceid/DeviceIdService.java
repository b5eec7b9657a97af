package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends android.os.IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements app.deviceid.DeviceIdService {

        public static final int NO_FLAGS = 0;

        /**
         * Client-side proxy. Each method writes the interface token, sends a fixed transaction
         * code and reads the reply. Codes 1 to 6 and the token must match what the remote service
         * expects, or calls fail or reach the wrong method.
         */
        public static final class Proxy
                implements DeviceIdService {
            /**
             * Binder of the bound remote service; all calls go through it.
             */
            private IBinder remote;

            public Proxy(IBinder obj) {
                remote = obj;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final java.lang.String getOAID()
                    throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, so they are returned
                // even when transact or readException throws.
                android.os.Parcel parcel = android.os.Parcel.obtain();
                Parcel result = android.os.Parcel.obtain();
                java.lang.String param;
                try {
                    parcel.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Flag 0 makes the call synchronous, so it blocks until the remote side
                    // replies.
                    remote.transact(1, parcel, result, NO_FLAGS);
                    // Rethrows any exception the remote side wrote, before the reply is read.
                    result.readException();
                    // May be null if the service wrote a null string.
                    param = result.readString();
                } finally {
                    result.recycle();
                    parcel.recycle();
                }
                return param;
            }

            @Override
            public final java.lang.String getUDID()
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel result = Parcel.obtain();
                java.lang.String param;
                try {
                    parcel.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(2, parcel, result, NO_FLAGS);
                    result.readException();
                    param = result.readString();
                } finally {
                    result.recycle();
                    parcel.recycle();
                }
                return param;
            }

            @Override
            public final boolean isSupport()
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel result = Parcel.obtain();
                boolean param;
                try {
                    parcel.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(3, parcel, result, NO_FLAGS);
                    result.readException();
                    // Booleans travel as an int; any nonzero value is true.
                    param = 0 != result.readInt();
                } finally {
                    result.recycle();
                    parcel.recycle();
                }
                return param;
            }

            @Override
            public final java.lang.String getVAID(String pkgName)
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel result = Parcel.obtain();
                String param;
                try {
                    parcel.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // The package name is written after the token, matching the order in which the
                    // service reads arguments.
                    parcel.writeString(pkgName);
                    remote.transact(4, parcel, result, NO_FLAGS);
                    result.readException();
                    param = result.readString();
                } finally {
                    result.recycle();
                    parcel.recycle();
                }
                return param;
            }

            @Override
            public final java.lang.String getAAID(String pkgName)
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel result = Parcel.obtain();
                String param;
                try {
                    parcel.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    parcel.writeString(pkgName);
                    remote.transact(5, parcel, result, NO_FLAGS);
                    result.readException();
                    param = result.readString();
                } finally {
                    result.recycle();
                    parcel.recycle();
                }
                return param;
            }

            @Override
            public final boolean isPackageSupported(String pkgName)
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel result = Parcel.obtain();
                boolean param;
                try {
                    parcel.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    parcel.writeString(pkgName);
                    remote.transact(6, parcel, result, NO_FLAGS);
                    result.readException();
                    param = 0 != result.readInt();
                } finally {
                    result.recycle();
                    parcel.recycle();
                }
                return param;
            }
        }
    }

    java.lang.String getOAID() throws RemoteException;

    java.lang.String getUDID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    /**
     * 获取指定包名的 VAID
     */
    java.lang.String getVAID(String pkgName) throws RemoteException;

    /**
     * 获取指定包名的 AAID
     */
    java.lang.String getAAID(String pkgName) throws RemoteException;

    /**
     * 按包名查询是否受支持
     */
    boolean isPackageSupported(String pkgName) throws RemoteException;
}
