package app.dialog

/**
 * A message shown like a toast: the dialog closes by itself after the builder's default timeout.
 */
fun buildToast(builder: AlertBuilder): AlertBuilder = builder.setAlertTimeout()
