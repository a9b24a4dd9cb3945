/*
 * Time-window buffer of locations kept in arrival order. get, getFirst, getLast and size each
 * prune first, dropping leading entries older than Clock.now() minus WINDOW. add skips null input
 * and a location whose timestamp equals the newest entry's.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.tuple.Location;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

public class Locations {
    final long WINDOW;
    private final Deque<Location> mLoc = new ArrayDeque<>();
    private static final String TAG = "Locations";

    public Locations(long window) {
        WINDOW = window;
    }

    public void add(Location l) {
        if (l == null) {
            return;
        }

        // Only the newest entry is compared, so a repeated timestamp that is not last is still
        // added.
        if (mLoc.size() > 0 && l.getTs() == mLoc.getLast().getTs()) {
            CLog.v(TAG, "Ignoring duplicate location " + l);
            return;
        }

        CLog.v(TAG, "add " + l);
        mLoc.addLast(l);
        prune();
    }

    public Deque<Location> get() {
        prune();
        return mLoc;
    }

    public Location getFirst() {
        prune();
        // Throws NoSuchElementException when pruning has emptied the deque.
        return mLoc.getFirst();
    }

    public Location getLast() {
        prune();
        return mLoc.getLast();
    }

    public void prune() {
        boolean pruned = false;
        int oldSize = mLoc.size();
        long start = Clock.now() - WINDOW;
        Iterator<Location> it = mLoc.iterator();
        while (it.hasNext()) {
            Location l = it.next();
            // The scan stops at the first entry inside the window, so an older entry behind a
            // newer one is kept. For example, with WINDOW 5000 and now 20000, ts 14000 is removed
            // and ts 16000 ends the scan.
            if (l.getTs() < start) {
                it.remove();
                pruned = true;
            } else {
                break;
            }
        }
        if (pruned) {
            CLog.v(TAG, "prune: " + oldSize +"->" + mLoc.size());
        }
    }

    public int size() {
        prune();
        return mLoc.size();
    }

    public void clear() {
        mLoc.clear();
    }
}
