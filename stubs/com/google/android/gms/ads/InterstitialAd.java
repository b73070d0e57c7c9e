// Stand-in for the ads SDK's full-screen ad (stubs/, see README): it never loads, so a(), the
// SDK's "is loaded", answers false and b(), its "show", is never reached.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Keeps no state: the constructor, setAdUnitId and loadAd all ignore their arguments.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Discards the id, so loadAd never checks that one was set, as the SDK does.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
