/*
 * A BaseConfig with no state of its own, built through the int constructor.
 */
package app.sensor;

public final class DefaultOptions extends BaseConfig {
   public DefaultOptions() {
      super(0);
   }
}
