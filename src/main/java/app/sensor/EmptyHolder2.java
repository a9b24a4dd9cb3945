/*
 * Final class with no members, received by DelegatingRecordSourceFactory through its constructor.
 */
package app.sensor;

public final class EmptyHolder2 {
}
