package com.talritia.app;

public final class StringIds {
    public static final int interstitialAdUnitResId = 2131623964;
    public static final int rewardedAdUnitResId = 2131623965;
    public static final int marketingKeyResId = 2131623993;
}
