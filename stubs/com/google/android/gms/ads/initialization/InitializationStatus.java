// Stand-in for Google Mobile Ads: the status initialize reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
