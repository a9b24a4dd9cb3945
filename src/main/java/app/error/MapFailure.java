/*
 * Stateless final AppFailure subtype; callers branch on its class.
 */
package app.error;

public final class MapFailure extends AppFailure {
}
