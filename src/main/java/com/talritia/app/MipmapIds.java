/*
 * Launcher icon id, used as large and pre-Lollipop notification icon.
 */
package com.talritia.app;

import com.talritia.worldrugby.google.R;

public final class MipmapIds {
    public static final int mipmapResId = R.mipmap.ic_launcher;
}
