// Stand-in for Google's User Messaging Platform. No consent server is reached: an update settles
// on "not required" (the state a device outside the regions that need a form gets), kept per
// process in a SharedPreferences file like the SDK keeps it; so no form is ever shown and the
// dismissed callback runs at once without an error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class UserMessagingPlatform {
    private static final String PREFS = "ump_consent_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new Info(context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() == ConsentInformation.CONSENT_STATUS_REQUIRED) {
            listener.onConsentFormDismissed(new FormError(2, "No consent form is available"));
        } else {
            listener.onConsentFormDismissed(null);
        }
    }

    static final class Info implements ConsentInformation {
        private final SharedPreferences prefs;

        Info(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            if (getConsentStatus() == CONSENT_STATUS_UNKNOWN) {
                prefs.edit().putInt(KEY_STATUS, CONSENT_STATUS_NOT_REQUIRED).apply();
            }
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public int getConsentStatus() {
            return prefs.getInt(KEY_STATUS, CONSENT_STATUS_UNKNOWN);
        }

        @Override
        public boolean canRequestAds() {
            int status = getConsentStatus();
            return status == CONSENT_STATUS_NOT_REQUIRED || status == CONSENT_STATUS_OBTAINED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public void reset() {
            prefs.edit().remove(KEY_STATUS).apply();
        }
    }
}
