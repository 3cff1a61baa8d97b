// Stand-in for the Mobile Ads SDK: callback for the end of initialisation.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
