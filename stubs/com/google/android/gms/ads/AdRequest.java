// Stand-in for the Google Mobile Ads SDK class of this name; it serves no ads.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    /** Network extras, keyed by the adapter's class name. */
    final Bundle networkExtras;

    AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
