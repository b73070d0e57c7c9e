// Stand-in for the ads SDK's listener (stubs/, see README). a() is the SDK's "ad loaded" call,
// which this stand-in never makes.
package com.google.android.gms.ads;

/**
 * An empty base class whose subclasses override a() to hear of a loaded ad.
 */
public class AdListener {

    public void a() {
    }
}
