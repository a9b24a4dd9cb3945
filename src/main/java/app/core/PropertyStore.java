package app.core;

import java.util.Map;

/**
 * String-only store. setProperty sets one key to a value.
 */
public interface PropertyStore {
    Map<String, String> getProperties();
    void setProperty(String key, String value);
}
