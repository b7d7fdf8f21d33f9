// Stand-in for the mobile ads SDK's AdListener (the SDK is an ad service and is not served here):
// only the callbacks that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
