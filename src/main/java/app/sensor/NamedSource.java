/*
 * Exposes a single string name through one getter.
 */
package app.sensor;

public interface NamedSource {
    String getName();
}
