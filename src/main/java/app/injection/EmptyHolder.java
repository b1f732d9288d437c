/*
 * Declares a final class with no members, so it holds no state and allows no subclasses.
 */
package app.injection;

public final class EmptyHolder {
}
