package com.ab.artbud;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
