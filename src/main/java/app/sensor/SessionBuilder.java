/*
 * Contract that builds a DisplaySpy from a readings flow provider and a payload listener.
 */
package app.sensor;

public interface SessionBuilder {
    DisplaySpy build(ReadingsFlowProvider readingsFlowProvider, PayloadListener payloadListener);
}
