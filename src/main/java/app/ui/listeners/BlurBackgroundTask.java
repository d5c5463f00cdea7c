/*
 * Background task that looks up a bitmap by a key in the overlay's options, optionally blurs it
 * with RenderScript, and posts a zzj built from this task and the resulting drawable through
 * zzs.zza. A failed lookup posts nothing. A disabled or out-of-range blur, or any RuntimeException
 * while blurring, falls back to the plain bitmap, so a successful lookup always posts exactly one
 * drawable.
 */
package app.ui.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.ads.internal.overlay.zzj;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzv;

public final class BlurBackgroundTask extends zzb {
    public final zzm overlay;

    public BlurBackgroundTask(zzm overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void zza() {
        BitmapDrawable bitmapDrawable;
        zzbu bitmapStore = zzv.zzv();
        Bitmap bitmap = bitmapStore.zza(this.overlay.b.zzo.zzf);
        if (bitmap != null) {
            zzv.zzq();
            zzl options = this.overlay.b.zzo;
            boolean blurEnabled = options.zzd;
            float radius = options.zze;
            Context context = this.overlay.a;
            // Blur only when enabled and the radius is within RenderScript's (0, 25] range
            if (!blurEnabled || radius <= 0.0f || radius > 25.0f) {
                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            } else {
                try {
                    // Builds a same-sized input bitmap and a second bitmap for output, so the blur
                    // reads one buffer and writes another.
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                    Bitmap copy = Bitmap.createBitmap(createScaledBitmap);
                    RenderScript renderScript = RenderScript.create(context);
                    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    Allocation input = Allocation.createFromBitmap(renderScript, createScaledBitmap);
                    Allocation output = Allocation.createFromBitmap(renderScript, copy);
                    blurScript.setRadius(radius);
                    blurScript.setInput(input);
                    blurScript.forEach(output);
                    // The blur writes into the output allocation; copyTo moves those pixels back
                    // into copy before it is wrapped.
                    output.copyTo(copy);
                    bitmapDrawable = new BitmapDrawable(context.getResources(), copy);
                } catch (RuntimeException e) {
                    // A RenderScript failure keeps the original bitmap rather than skipping the
                    // post.
                    bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
            zzs.zza.post(new zzj(this, bitmapDrawable));
        }
    }
}
