/*
 * Contract for something that can be started and stopped, with no return values.
 */
package app.sensor;

public interface Lifecycle2 {

  public void start();

  public void stop();
}
