/*
 * Callback contract with onStart and onStop hooks that take no arguments.
 */
package app.sensor;

public interface ClickListener {
    void onStart();

    void onStop();
}
