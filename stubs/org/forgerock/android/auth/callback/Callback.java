// Stand-in for org.forgerock.android.auth.callback.Callback of the ForgeRock Android SDK, which the
// package registry doesn't serve. One request of a journey step for the app to answer.
package org.forgerock.android.auth.callback;

import java.io.Serializable;

public interface Callback extends Serializable {
    /** The server's name for the callback, such as "NameCallback". */
    String getType();

    /** The callback as JSON, with the inputs set so far. */
    String getContent();
}
