// Stand-in for Google's UMP consent SDK, which no registry serves (README). No form can be shown
// here: each form is logged, counts as answered with consent and is dismissed at once.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class UserMessagingPlatform {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private static final ConsentInformation consentInformation = new ConsentInformation();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        if (!consentInformation.consentObtained) toonFormulier("consent form");
        listener.onConsentFormDismissed(null);
    }

    public static void showPrivacyOptionsForm(Activity activity, OnConsentFormDismissedListener listener) {
        toonFormulier("privacy options form");
        listener.onConsentFormDismissed(null);
    }

    private static void toonFormulier(String formulier) {
        Log.i("UMP", formulier);
        consentInformation.consentObtained = true;
    }
}
