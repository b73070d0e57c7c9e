// Stand-in for the ads SDK's ad request (stubs/, see README): it carries nothing.
package com.google.android.gms.ads;

/**
 * Builder has only build(), which returns a new, empty request on every call.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
