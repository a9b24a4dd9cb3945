/*
 * Base for sync completion callbacks; each instance takes an id from a static counter that starts
 * at 0 and wraps after 255, so the 257th callback gets id 0 again.
 */
package com.talvario.sdk;

abstract class SyncCallback {
    private static int idCounter = -1;
    private static int getCounter() {
        idCounter++;
        if (idCounter > 255) {
            idCounter = 0;
        }
        return idCounter;
    }

    final int id;

    SyncCallback() {
        // ids cycle through 0..255
        id = getCounter();
    }

    /**
     * Sync is finished.
     */
    abstract void finished(boolean success);

    @Override
    public String toString() {
        return "SyncCallback{" +
                "id=" + id +
                '}';
    }
}
