package app.sensor;

/**
 * The single UBI_MOVING configuration value.
 */
public final class UbiMovingState extends NamedConfiguration {
  public static final UbiMovingState INSTANCE = new UbiMovingState();

  public UbiMovingState() {
    // Passes the name UBI_MOVING and the value 0 to the parent.
    super("UBI_MOVING", 0);
  }
}
