// Stand-in for the ad SDK's AdListener: the stand-in serves no ad, so it calls none of these.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
