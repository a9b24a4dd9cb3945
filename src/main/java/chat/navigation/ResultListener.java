/*
 * Single-method callback that receives an ActionPopup result through onResult.
 */
package chat.navigation;

import app.state2.ActionPopup;

public interface ResultListener {
    void onResult(ActionPopup result);
}
