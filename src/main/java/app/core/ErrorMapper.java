/*
 * Turns any Throwable into a NetworkError through one mapping method.
 */
package app.core;

public interface ErrorMapper {
    NetworkError mapError(Throwable throwable);
}
