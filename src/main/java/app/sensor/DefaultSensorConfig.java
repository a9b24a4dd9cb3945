package app.sensor;

public final class DefaultSensorConfig extends ConfigModel {
   public DefaultSensorConfig() {
      // Only constructor, so every instance passes ConfigModel the same argument.
      super(0);
   }
}
