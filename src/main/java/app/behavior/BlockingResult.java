/*
 * Hands one value from one thread to another: set stores the value and signals the WaitLatch, and
 * get blocks until that signal and then returns the value. Both methods synchronize on the latch,
 * because its wait and notifyAll need that monitor.
 */
package app.behavior;

public class BlockingResult<T> {

    private T result = null;

    private final WaitLatch waiter;

    private String name;

    public BlockingResult(String name) {
        this.name = name;
        waiter = new WaitLatch(name);
    }

    public T get() {
        synchronized (waiter) {
            if (waiter.isSignaled()) {
                return this.result;
            }
            try {
                waiter.await();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early: the interrupt flag is restored and get returns
                // whatever result holds, possibly null.
                Thread.currentThread().interrupt();
            }
            return this.result;
        }
    }

    public void set(T value) {
        synchronized (waiter) {
            this.result = value;
            waiter.signal();
        }
    }
}
