/*
 * Returns a new Bundle with npa set to "1" on every call; the context argument is never read.
 */
package com.vallatia.ikilagu.Utils;

import android.content.Context;
import android.os.Bundle;

/**
 * AdMob network extras for GDPR. The app has no consent screen, so no consent to personalised ads
 * is on record and every request asks for non-personalised ads.
 */
public class GDPR {

    public static Bundle getBundleAd(Context context) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
}
