package com.talvario.sdk;

/**
 * The tag connection thread was told to stop while it worked.
 */
class TagConnectionAbortedException extends Exception {
    TagConnectionAbortedException(String message) {
        super(message);
    }
}
