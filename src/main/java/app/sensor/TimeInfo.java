/*
 * Mutable holder pairing a required long value with an optional, nullable Long.
 */
package app.sensor;

public interface TimeInfo {
    Long getOptionalValue();

    long getValue();

    void setOptionalValue(Long value);

    void setValue(long value);
}
