// Stand-in for the ads SDK's banner view (stubs/, see README): it never loads an ad, so its
// listener is never told of one and the banner stays hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View whose ad calls do nothing, so it draws no banner.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Drops the listener, while the SDK keeps it and calls it on ad events.
     */
    public void setAdListener(AdListener listener) {
    }
}
