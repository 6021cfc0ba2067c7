package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzd extends zza implements zzf
{
    zzd(IBinder binder) {
        super(binder, "com.android.settings");
    }

    @Override
    public final String zzc() throws RemoteException {
        // Transaction 1 returns a string.
        Parcel data = zza();
        Parcel reply = zzb(1, data);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean zzd() throws RemoteException {
        Parcel data = zza();
        // Transaction 6 returns a boolean flag.
        Parcel reply = zzb(6, data);
        boolean flag = zzc.zzb(reply);
        reply.recycle();
        return flag;
    }

    @Override
    public final boolean zze(final boolean flag) throws RemoteException {
        Parcel data = zza();
        // Transaction 2 sends the flag it is given.
        zzc.zza(data, flag);
        Parcel reply = zzb(2, data);
        boolean flag1 = zzc.zzb(reply);
        reply.recycle();
        return flag1;
    }
}
