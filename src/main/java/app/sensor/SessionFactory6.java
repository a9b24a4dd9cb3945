package app.sensor;

public interface SessionFactory6 {
   /**
    * Builds a PhoneStateSourceImpl from a flow source and a listener.
    */
   PhoneStateSourceImpl createSession(IntegerFlowSource source, PayloadListener listener);
}
