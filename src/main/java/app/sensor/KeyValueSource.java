/*
 * Exposes one string key and one string value through two getters.
 */
package app.sensor;

public interface KeyValueSource {
    String getKey();

    String getValue();
}
