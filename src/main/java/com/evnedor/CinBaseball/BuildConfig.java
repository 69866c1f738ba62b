package com.evnedor.CinBaseball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
