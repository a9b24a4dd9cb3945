/*
 * Contract that opens a DelegatingSensorSource session over a given ItemFlowSource.
 */
package app.sensor;

public interface ScreenStateSpyFactory {
    DelegatingSensorSource createSession(ItemFlowSource jurisdictionDataSource);
}
