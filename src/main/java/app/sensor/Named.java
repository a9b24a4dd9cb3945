/*
 * Contract for an object exposing one String through name.
 */
package app.sensor;

public interface Named {

    String name();

}
