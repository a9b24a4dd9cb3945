package app.sensor;

/**
 * Builds a ConfiguredState from its parameters.
 */
public interface ResultFactory {
    ConfiguredState create(StateConfigParams configParams);
}
