package com.ixvonor.cn.hntv;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
