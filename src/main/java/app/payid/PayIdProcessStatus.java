package app.payid;

/** Status of a PayID process. */
public enum PayIdProcessStatus {
  // The process was completed
  COMPLETED,
  // The process is in progress
  IN_PROGRESS
}
