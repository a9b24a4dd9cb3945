package app.sensor;

public abstract class BaseConfig {
   // The argument is ignored; subclasses pass a placeholder value.
   public BaseConfig(int flags) {
      this();
   }

   /**
    * Does nothing, so subclasses may call either constructor.
    */
   public BaseConfig() {
   }
}
