package com.me.ugly;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
