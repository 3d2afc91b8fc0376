// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner view that
// activity_main can hold. No ad network can be reached, so a load shows no ad and reports the
// failure as a real load does, after the current message.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    /** The network-error code of a failed load. */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdListener m_adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (m_adListener != null) {
                    m_adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        m_adListener = adListener;
    }
}
