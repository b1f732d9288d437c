/*
 * A one-method callback, so a lambda can implement it.
 */
package timeout;

/**
 * Called by TimeoutThread when its wait runs out or is interrupted.
 */
public interface TimeoutListener {
    void onTimeout();
}
