// Stand-in for Google Mobile Ads' interstitial: none is ever loaded.
package com.google.android.gms.ads;

public class InterstitialAd {

    public boolean isLoaded() {
        // This is always false in this stub; the library's isLoaded turns true once an ad has
        // loaded.
        return false;
    }

    public void show() {
    }
}
