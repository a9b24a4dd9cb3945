/*
 * Base for remote-action handlers: subclasses implement onRemoteAction and call postToMain to
 * queue work on the main looper's thread.
 */
package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;

abstract class MainThreadDispatcher {

    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadDispatcher() {}

    public abstract void onRemoteAction(RemoteAction remoteAction);

    protected void postToMain(Runnable an_action) {
        mainHandler.post(an_action);
    }
}
