/*
 * Contract for an object that reports one int through count.
 */
package app.sensor;

public interface Countable {

    int count();

}
