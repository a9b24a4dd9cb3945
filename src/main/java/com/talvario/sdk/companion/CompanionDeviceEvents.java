/*
 * Exposes a static release() method whose body performs no work.
 */
package com.talvario.sdk.companion;

public final class CompanionDeviceEvents {

    public static void release() {}

}
