package app.payid;

/** PayID registration status. */
public enum PayIdRegistrationStatus {
  // registration is successful
  REGISTERED,
  // registration is transferred
  TRANSFERRED,
  // registration is pending
  PENDING,
  // registration is locked
  LOCKED
}
