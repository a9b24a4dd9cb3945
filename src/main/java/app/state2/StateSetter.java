/*
 * Writes a CountdownPresenter straight into a popup's state field, without further checks.
 */
package app.state2;

import countdown.CountdownPresenter;

public final class StateSetter {
   public static void setState(ActionPopup popup, CountdownPresenter state) {
      popup.state = state;
   }
}
