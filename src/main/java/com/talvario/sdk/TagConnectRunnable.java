/*
 * Wraps one call to TagController.activateTag with a fixed controller, enabled flag and completion
 * observer, so that the call can be passed wherever a Runnable is expected and executed later.
 */
package com.talvario.sdk;

import io.reactivex.rxjava3.core.CompletableObserver;

public final class TagConnectRunnable implements Runnable {
    public final TagController tagController;
    public final boolean enabled;
    public final CompletableObserver tagConnectListener;

    public TagConnectRunnable(TagController tagController, boolean enabled, CompletableObserver tagConnectListener) {
        this.tagController = tagController;
        this.enabled = enabled;
        this.tagConnectListener = tagConnectListener;
    }

    @Override
    public final void run() {
        TagController.activateTag(this.tagController, this.enabled, this.tagConnectListener);
    }
}
