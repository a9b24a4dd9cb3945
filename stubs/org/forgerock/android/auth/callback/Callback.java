// Stand-in for org.forgerock.android.auth.callback.Callback of the ForgeRock Android SDK, which
// the package registry doesn't serve. One input or output of a journey step.
package org.forgerock.android.auth.callback;

import java.io.Serializable;

public interface Callback extends Serializable {
    /** The callback type the server names it by, such as "NameCallback". */
    String getType();
}
