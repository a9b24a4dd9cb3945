package app.payid;

/** PayID actions. */
public enum PayIdAction {
  // enrol a payID action
  ENROL_PAYID,
  // update the account action
  UPDATE_ACCOUNT,
  // close the payID action
  CLOSE_PAYID
}
