/*
 * Creates a PhoneStateSourceImpl session from an integer flow source and a payload listener.
 */
package app.sensor;

public interface PhoneSpyFactory {
   PhoneStateSourceImpl createSession(IntegerFlowSource source, PayloadListener listener);
}
