package com.cyveria.qrcode.activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import java.util.Arrays;

/**
 * The consent-update failure callback MainActivity hands to the UMP SDK. (The class also carried
 * library-internal callbacks of ExoPlayer, Material, AndroidX Transition, Firebase and datatransport
 * that nothing in the app reaches; those came from the libraries and are left to them.)
 */
public final class ComponentDispatcher implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ComponentDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        MainActivity.Companion.getClass();
        String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(formError.getErrorCode()), formError.getMessage()}, 2));
    }
}
