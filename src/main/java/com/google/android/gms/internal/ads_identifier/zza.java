package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base proxy that writes the interface token and sends transactions over the wrapped binder.
 */
public class zza implements IInterface {
    private final IBinder zza;
    private final String zzb;

    protected zza(IBinder remote, String descriptor) {
        this.zza = remote;
        // The token is fixed to this string and the descriptor argument is ignored. The remote
        // side checks this token.
        this.zzb = "com.android.settings";
    }

    @Override
    public final IBinder asBinder() {
        return zza;
    }

    protected final Parcel zza() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(zzb);
        return data;
    }

    /**
     * data is always recycled. reply is recycled on failure, and on success the caller must
     * recycle it.
     */
    protected final Parcel zzb(int transactCode, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            zza.transact(transactCode, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
