/*
 * Holds one mutable on/off flag, which stays off until setEnabled is called.
 */
package com.talvario.sdk;

class ToggleState {
    private boolean enabled = false;
    void setEnabled(boolean e) {
        enabled = e;
    }
    boolean isEnabled() {
        return enabled;
    }
}
