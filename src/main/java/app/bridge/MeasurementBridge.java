/*
 * Adapts a zzee to the zzio interface by forwarding each interface method to one method of the
 * wrapped delegate and returning its result unchanged. The class keeps no state of its own besides
 * that delegate, so call order and threading follow whatever the delegate requires.
 */
package app.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzhi;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zzio;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzio {

    /**
     * Set once in the constructor and public; every method reads it, so a null delegate makes each
     * call throw NullPointerException.
     */
    public final zzee delegate;

    public MeasurementBridge(zzee delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String str) {
        return delegate.zza(str);
    }

    @Override
    public final long zzb() {
        return delegate.zzb();
    }

    /**
     * Method names on the two sides do not line up: from here on each zzio method calls a
     * differently named zzee method, such as zzg to zzh and zzh to zzl, so match the pairs by
     * reading each body, not by name.
     */
    @Override
    public final Object zzg(int i) {
        return delegate.zzh(i);
    }

    @Override
    public final String zzh() {
        return delegate.zzl();
    }

    @Override
    public final String zzi() {
        return delegate.zzm();
    }

    @Override
    public final String zzj() {
        return delegate.zzn();
    }

    @Override
    public final String zzk() {
        return delegate.zzo();
    }

    @Override
    public final List zzm(String str, String str2) {
        return delegate.zzp(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return delegate.zzq(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        delegate.zzu(str);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        delegate.zzv(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        delegate.zzw(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        delegate.zzy(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        delegate.zzz(str, str2, bundle, j);
    }

    @Override
    public final void zzu(zzhj zzhj) {
        delegate.zzB(zzhj);
    }

    @Override
    public final void zzv(Bundle bundle) {
        delegate.zzD(bundle);
    }

    @Override
    public final void zzw(zzhi zzhi) {
        delegate.zzJ(zzhi);
    }

    @Override
    public final void zzx(zzhj zzhj) {
        delegate.zzO(zzhj);
    }
}
