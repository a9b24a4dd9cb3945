package com.talvario.sdk;

abstract class SequencedTask {

    /**
     * Starts at -1 so that the first task gets id 0.
     */
    private static int lastId = -1;

    // ids run from 0 to 255 and then start over
    private static int nextId() {
        lastId++;
        if (lastId > 255) {
            lastId = 0;
        }
        return lastId;
    }

    final int id;

    SequencedTask() {
        id = nextId();
    }

    abstract void perform();
}
