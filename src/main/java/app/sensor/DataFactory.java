/*
 * Single-method factory that turns ModeConfigParams into a ConfiguredMode.
 */
package app.sensor;

public interface DataFactory {
    ConfiguredMode create(ModeConfigParams modeConfigParams);
}
