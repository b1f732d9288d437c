/*
 * Waits on its own thread, started by the constructor, for up to timeoutMillis on a one-count
 * latch. Counting the latch down first cancels the timeout, while expiry or interruption calls the
 * listener's onTimeout and sets timedOut.
 */
package timeout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A thread which waits a given timeout (calling the specified listener if the timeout expires
 * or the wait is interrupted).
 */
public final class TimeoutThread extends Thread {
    /**
     * Held weakly so the waiting thread does not keep the listener alive; once it is collected,
     * nothing is called.
     */
    public final WeakReference<TimeoutListener> targetRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public volatile boolean timedOut;

    public TimeoutThread(final TimeoutListener target, final long timeoutMillis) {
        super();
        this.targetRef = new WeakReference<>(target);
        this.timeoutMillis = timeoutMillis;
        latch = new CountDownLatch(1);
        timedOut = false;
        start();
    }

    @Override
    public final void run() {
        try {
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                final TimeoutListener target = targetRef.get();
                if (target != null) {
                    target.onTimeout();
                    // Set only after onTimeout returns, so the listener sees false while it runs.
                    timedOut = true;
                }
            }
        } catch (InterruptedException e) {
            final TimeoutListener target = targetRef.get();
            if (target != null) {
                target.onTimeout();
                timedOut = true;
            }
        }
    }
}
