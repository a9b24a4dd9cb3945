/*
 * Final field-less Throwable, not an AppFailure, so AppFailure catches miss it.
 */
package app.error;

public final class ExtraFailure extends Throwable {
}
