/*
 * Gives each upload callback an id taken from a shared counter that runs from 0 to 255 and then
 * restarts at 0. Subclasses provide finished, which gets whether the upload worked.
 */
package com.talvario.sdk;

public abstract class EventUploadCallback {
    private static int idCounter = -1;
    public final int id;

    private static int nextId() {
        // Pre-increment starts the first id at 0; after 255 the next call gives 0 again, so ids
        // repeat every 256 callbacks.
        if (++idCounter > 0xff) idCounter = 0;
        return idCounter;
    }

    public abstract void finished(boolean ok);

    public EventUploadCallback() {
        this.id = nextId();
    }

    @Override
    public String toString() {
        return "EventUploadCallback{" +
                "id=" + id +
                '}';
    }
}
