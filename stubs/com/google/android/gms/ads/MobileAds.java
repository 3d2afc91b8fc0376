// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what
// MainActivity calls. No ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        // Nothing to set up: the stand-in AdView never asks a network.
    }
}
