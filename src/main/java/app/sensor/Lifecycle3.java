/*
 * Contract with onStart and onStop hooks that take no arguments, the same shape as ClickListener.
 */
package app.sensor;

public interface Lifecycle3 {

    void onStart();

    void onStop();

}
