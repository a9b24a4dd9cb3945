package app.state2;

import countdown.CountdownPresenter;

/**
 * The popup that offers a retry after a countdown. Its countdown is run by the presenter held in
 * state, which StateSetter sets.
 */
public class ActionPopup {
   public CountdownPresenter state;
}
