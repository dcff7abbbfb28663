/*
 * Resource ids read by AdManager and MainApplication; the text "null" turns that feature off.
 */
package com.talritia.app;

import com.talritia.worldrugby.google.R;

public final class StringIds {
    public static final int interstitialAdUnitResId = R.string.interstitial_ad_unit;
    public static final int rewardedAdUnitResId = R.string.rewarded_ad_unit;
    public static final int marketingKeyResId = R.string.flurry_marketing_key;
}
