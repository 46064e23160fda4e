package com.callerio.PMMCOPPMERAK;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
