// Stand-in for the OneTrust consent SDK (not served here).
package com.onetrust.otpublishers.headless.Public;

public abstract class OTEventListener {
    public abstract void onPreferenceCenterConfirmChoices();
}
