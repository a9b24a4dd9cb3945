package com.talvario.sdk.internal.tag;

import ys.m0_2;

public interface TagWhitelistLogOnAuthUtility {
    /**
     * The scope is passed in by the caller on each call.
     */
    void runIn(m0_2 scope);
}
