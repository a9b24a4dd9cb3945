package app.sensor;

/**
 * A readiness flag together with a float level.
 */
public interface SensorStatus {
  /**
   * Readiness and level are separate; no range is fixed for the level.
   */
  boolean isReady();
  float getLevel();
}
