/*
 * Resource id of the small notification icon used by MainApplication.
 */
package com.talritia.app;

import com.talritia.worldrugby.google.R;

public final class DrawableIds {
    public static final int iconResId = R.drawable.ic_notification;
}
