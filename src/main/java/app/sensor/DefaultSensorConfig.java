package app.sensor;

public final class DefaultSensorConfig extends TupleConfigurationBase {
   public DefaultSensorConfig() {
      // Only constructor, so every instance passes TupleConfigurationBase the same argument.
      super(0);
   }
}
