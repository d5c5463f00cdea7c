package com.cyveria.qrcode.activity

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Called once the consent form has closed, or at once when none was needed. An error is only
 * formatted, as ComponentDispatcher does for a failed update.
 */
class ConsentFormCallback : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            String.format("%s: %s", formError.errorCode, formError.message)
        }
    }
}
