/*
 * Singleton NamedConfiguration created with the name UBI_WARMUP and the int argument 0.
 */
package app.sensor;

public final class UbiWarmupState extends NamedConfiguration {
   public static final UbiWarmupState INSTANCE = new UbiWarmupState();

   public UbiWarmupState() {
      super("UBI_WARMUP", 0);
   }
}
