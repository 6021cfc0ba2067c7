package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zze extends zzb implements zzf {

    /**
     * A null binder returns null. An in-process implementation is used directly, and any other
     * binder is wrapped in zzd.
     */
    public static zzf zza(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.android.settings");
        if (iInterface instanceof zzf) {
            return (zzf) iInterface;
        }
        return new zzd(binder);
    }
}
