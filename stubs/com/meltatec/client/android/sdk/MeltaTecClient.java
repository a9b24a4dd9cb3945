// Stand-in for the MeltaTec client SDK classes that are not in the tree (the vendor SDK is not served by the package registry): only the members this app calls.
package com.meltatec.client.android.sdk;

import android.app.Application;
import com.meltatec.client.android.sdk.contract.ExtendedOptions;
import com.meltatec.client.android.sdk.contract.LogLevel;
import com.meltatec.client.android.sdk.contract.State;

public final class MeltaTecClient {
    private static State state = State.STOPPED;
    private static String customerSessionId;
    private static String context;
    private static LogLevel logLevel = LogLevel.INFO;

    private MeltaTecClient() {}

    public static synchronized void start(String wupServerUrl, String customerId, Application application,
                                          String customerSessionId, ExtendedOptions options) {
        MeltaTecClient.customerSessionId = customerSessionId;
        state = State.STARTED;
    }

    public static synchronized State getState() {
        return state;
    }

    public static synchronized void changeContext(String contextName) {
        context = contextName;
    }

    public static synchronized void updateCustomerSessionID(String customerSessionId) {
        MeltaTecClient.customerSessionId = customerSessionId;
    }

    public static synchronized void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
