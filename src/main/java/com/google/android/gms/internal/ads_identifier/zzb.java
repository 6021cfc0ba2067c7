package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder base of an in-process service; it attaches itself under "com.android.settings", so
 * queryLocalInterface finds it.
 */
public class zzb extends Binder implements IInterface {
    public zzb() {
        attachInterface(this, "com.android.settings");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
