/*
 * BackoffConfiguration subclass that adds no fields or overrides.
 */
package app.sensor;

public final class EmptyDefaultConfiguration extends BackoffConfiguration {

}
