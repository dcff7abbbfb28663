package com.talritia.app;

public final class DrawableIds {
    public static final int iconResId = 2131165295;
}
