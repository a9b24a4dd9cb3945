package app.error;

/**
 * A chat attachment that the document store (ECM) refused; built without message or cause.
 */
public final class ECMFileUploadFailure extends AppFailure {
}
