/*
 * Client side of a Binder interface that queries device identifiers from a remote service. The
 * nested Proxy implements each call by writing a fixed interface token into a Parcel, adding the
 * package name for the three package-scoped calls. It then calls transact with a transaction code
 * and reads the reply. Callers wrap an IBinder, such as one from a service connection, in Proxy.
 * Stub itself adds only the flags constant.
 */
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

        /**
         * Flag 0 makes transact a two-way call that blocks until the remote side replies, so reply
         * holds the result when transact returns.
         */
        public static final int NO_FLAGS = 0;

        /**
         * Holds the remote IBinder and forwards every call over it; it does no local dispatch.
         */
        public static final class Proxy
                implements DeviceIdService {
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
                // Transaction 1. Both parcels come from the pool and are recycled in finally, so
                // they go back even when transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                Parcel reply = android.os.Parcel.obtain();
                java.lang.String value;
                try {
                    // The remote side checks this token before reading arguments, and a mismatch
                    // makes the call fail.
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // The transaction code identifies the method on the remote side and must match
                    // the numbering the service uses.
                    remote.transact(1, data, reply, NO_FLAGS);
                    // Rethrows any exception the service wrote into the reply before the result is
                    // read. Reads must follow the order the service wrote them.
                    reply.readException();
                    value = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public final java.lang.String getUDID()
                    throws RemoteException {
                // Transaction 2, with the same parcel handling and read order as getOAID.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                java.lang.String value;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(2, data, reply, NO_FLAGS);
                    reply.readException();
                    value = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public final boolean isSupport()
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean value;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(3, data, reply, NO_FLAGS);
                    reply.readException();
                    // The boolean comes back as an int, and any non-zero value counts as true.
                    value = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public final java.lang.String getVAID(String pkgName)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String value;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // The package name goes after the token, in the order the service reads its
                    // arguments.
                    data.writeString(pkgName);
                    remote.transact(4, data, reply, NO_FLAGS);
                    reply.readException();
                    value = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public final java.lang.String getAAID(String pkgName)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String value;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(pkgName);
                    // Transaction 5. It sends the same token-then-package layout as getVAID.
                    remote.transact(5, data, reply, NO_FLAGS);
                    reply.readException();
                    value = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }

            @Override
            public final boolean isPackageSupported(String pkgName)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean value;
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    data.writeString(pkgName);
                    // Transaction 6. Like isSupport, it decodes the result from an int, where
                    // non-zero means supported.
                    remote.transact(6, data, reply, NO_FLAGS);
                    reply.readException();
                    value = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return value;
            }
        }
    }

    /**
     * Proxy maps these six calls to transaction codes 1 through 6 in the order they are declared.
     */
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
