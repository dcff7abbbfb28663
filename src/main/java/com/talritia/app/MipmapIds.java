package com.talritia.app;

public final class MipmapIds {
    public static final int mipmapResId = 2131492864;
}
