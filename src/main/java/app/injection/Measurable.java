/*
 * Declares a contract of three parameterless methods, each returning an int, for implementing
 * classes to supply.
 */
package app.injection;

public interface Measurable {
    int reset();

    int getIndex();

    int getCount();
}
