/*
 * Final AppFailure subtype without data; its class is the signal.
 */
package app.error;

public final class JsonFailure extends AppFailure {
}
