/*
 * Final class with no members, so its instances carry no state.
 */
package app.sensor;

public final class EmptyHolder {
}
