/*
 * Base for tick upload completion callbacks. Each instance takes an id from a shared counter that
 * runs from 0 to 255 and then wraps back to 0.
 */
package com.talvario.sdk;

abstract class TickUploadCallback {
    final int id;
    private static int _idCounter = -1;

    abstract void finished(boolean needsReschedule);

    private static int getCounter() {
        _idCounter++;
        if (_idCounter>255) {
            _idCounter = 0;
        }
        return _idCounter;
    }

    TickUploadCallback() {
        id = getCounter();
    }

    @Override
    public String toString() {
        return "TickUploadCallback{" +
                "id=" + id +
                '}';
    }
}
