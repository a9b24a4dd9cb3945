package app.meltatec;

import com.meltatec.client.android.sdk.contract.State;

public interface MeltaTecSession {
    String getCustomerSessionId();

    void start();

    void changeContext(String ctx);

    void restartWithNewCustomerSessionId();

    /**
     * Returns the MeltaTec client's own State type, not an app-level type.
     */
    State getMeltaTecState();
}
