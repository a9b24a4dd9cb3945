/*
 * Empty final class with no members; EmptyModuleProvider instantiates it.
 */
package app.sensor;

public final class EmptyModule {

}
