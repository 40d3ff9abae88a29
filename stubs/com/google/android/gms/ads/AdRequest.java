// Stand-in for the ad SDK's AdRequest: the ad service is not part of this build, so a request
// carries nothing and no ad is ever served for it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
