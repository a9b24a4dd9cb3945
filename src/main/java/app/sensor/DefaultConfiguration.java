/*
 * Final BackoffConfiguration subtype that adds no fields or behavior of its own.
 */
package app.sensor;

public final class DefaultConfiguration extends BackoffConfiguration {
}
