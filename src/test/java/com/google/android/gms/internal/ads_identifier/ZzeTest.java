/*
 * Checks how zze.zza turns a binder into a zzf. A binder with no local interface is wrapped in a
 * proxy whose calls become transactions. An in-process zze comes back unchanged, and null gives
 * null.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZzeTest {
    /** The remote service, played by a binder of another process: it has no local interface. */
    static class RemoteService extends Binder {
        boolean flag = true;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the proxy first writes this interface token, so a different descriptor
            // fails the test.
            data.enforceInterface("com.android.settings");
            reply.writeNoException();
            // Code 1 reads the id, code 2 sets the flag and code 6 reads it. Booleans travel as
            // ints in both directions, as zzc writes them.
            if (code == 1) {
                reply.writeString("ad-id-42");
            } else if (code == 2) {
                flag = data.readInt() != 0;
                // The fake acknowledges every set with 1, which the proxy should read back as
                // true.
                reply.writeInt(1);
            } else if (code == 6) {
                reply.writeInt(flag ? 1 : 0);
            }
            return true;
        }
    }

    @Test
    public void aRemoteBinderIsReadAndSetThroughTheProxy() throws Exception {
        RemoteService remote = new RemoteService();
        zzf service = zze.zza(remote);

        assertEquals("ad-id-42", service.zzc());
        assertTrue(service.zzd());
        // Setting false is acknowledged with true. The change shows both in the fake's field and
        // in the next read through the proxy.
        assertTrue(service.zze(false));
        assertFalse(remote.flag);
        assertFalse(service.zzd());
        assertNull(zze.zza(null));
    }

    @Test
    public void anInProcessServiceIsUsedDirectly() {
        zze local = new zze() {
            @Override
            public String zzc() {
                return "local";
            }

            @Override
            public boolean zzd() {
                return false;
            }

            @Override
            public boolean zze(boolean flag) {
                return flag;
            }
        };
        // The test expects the same object back, with no proxy in between.
        assertSame(local, zze.zza(local));
    }
}
