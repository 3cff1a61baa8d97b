// Stand-in for the Mobile Ads SDK: the (empty) status passed when initialisation completes.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
