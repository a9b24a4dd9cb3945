/*
 * One-way flag that threads can wait on: signal sets it and wakes waiters, and await returns once
 * it is set. Both use the latch's own monitor through wait and notifyAll, so callers must hold
 * synchronized on the latch, as BlockingResult does. Once set, the flag is never reset.
 */
package app.behavior;

public class WaitLatch {

    private boolean notified = false;

    /**
     * Total time reported in the progress messages, growing by 60000 after each timed-out wait.
     */
    private int elapsedMs = 0;

    private String label = null;

    public WaitLatch(String label) {
        this.label = label;
    }

    public void signal() {
        notified = true;
        notifyAll();
    }

    public void await() throws InterruptedException {
        if (notified) {
            return;
        }
        // Waits in 60 s slices with no overall limit, printing the total after each timed-out
        // slice, for example "Waiting for 120000ms on object runOnUiThread" after two. A spurious
        // wakeup also counts as a full slice.
        while (true) {
            wait(60000L);
            if (notified) {
                return;
            }
            String message = String.format("Waiting for %dms on object %s", elapsedMs += 60000, label);
            System.out.println(message);
        }
    }

    public boolean isSignaled() {
        return notified;
    }
}
