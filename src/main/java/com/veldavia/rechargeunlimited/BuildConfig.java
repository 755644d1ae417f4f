package com.veldavia.rechargeunlimited;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
