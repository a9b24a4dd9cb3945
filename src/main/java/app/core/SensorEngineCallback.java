/*
 * Callback for status pairs, messages and errors, with an isEnabled query. Companion is a
 * member-less singleton Holder.
 */
package app.core;

public interface SensorEngineCallback {
    void onStatusChanged(int i, int i2);

    void onMessage(String str);

    void onError(String str);

    boolean isEnabled();

   Holder Companion = Holder.INSTANCE;

    public static final class Holder {
        static final Holder INSTANCE = new Holder();

        private Holder() {}
    }
}
