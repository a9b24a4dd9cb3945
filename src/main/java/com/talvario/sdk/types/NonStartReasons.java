package com.talvario.sdk.types;

import androidx.annotation.Nullable;

import java.util.EnumSet;
import java.util.List;

/**
 * Why the SDK cannot start recording trips at the moment. An empty list of reasons means trip
 * recording is enabled.
 */
public enum NonStartReasons {
    /** The system restricts the app's background work. */
    BACKGROUND_RESTRICTED,
    /** Bluetooth is switched off. */
    BT_DISABLED;

    /**
     * Whether both lists hold the same reasons, in any order. Two null lists are equal; a null
     * list differs from any list.
     */
    public static boolean equalLists(@Nullable List<NonStartReasons> a, @Nullable List<NonStartReasons> b) {
        if (a == null || b == null) {
            return a == b;
        }
        EnumSet<NonStartReasons> setA = EnumSet.noneOf(NonStartReasons.class);
        setA.addAll(a);
        EnumSet<NonStartReasons> setB = EnumSet.noneOf(NonStartReasons.class);
        setB.addAll(b);
        return setA.equals(setB);
    }
}
