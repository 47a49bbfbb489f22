/*
 * On click, shows the UMP privacy options form on MainActivity.mActivity, ignoring the completion
 * result.
 */
package com.talvatec.werkwoorden.functies.info

import com.google.android.ump.UserMessagingPlatform
import com.talvatec.werkwoorden.MainActivity

internal object InfoUmpConsentOnClick : (() -> Unit) {
    override fun invoke() {
        UserMessagingPlatform.showPrivacyOptionsForm(MainActivity.mActivity) { }
    }

}
