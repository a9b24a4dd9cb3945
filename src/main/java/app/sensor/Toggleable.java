/*
 * Contract for something that can be enabled or disabled, and started or stopped.
 */
package app.sensor;

public interface Toggleable {

  public void setEnabled(final boolean enabled);

  public void start();

  public void stop();
}
