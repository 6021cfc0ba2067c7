package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

/**
 * A boolean in a Parcel is an int, 1 for true.
 */
public final class zzc {
    private zzc() {
    }

    public static void zza(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean zzb(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
