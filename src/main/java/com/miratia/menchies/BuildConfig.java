package com.miratia.menchies;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
