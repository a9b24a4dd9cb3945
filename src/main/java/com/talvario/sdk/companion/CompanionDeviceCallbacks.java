/*
 * Exposes a static reset() method whose body performs no work.
 */
package com.talvario.sdk.companion;

public final class CompanionDeviceCallbacks {

    public static void reset() {}

}
