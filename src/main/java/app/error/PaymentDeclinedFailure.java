/*
 * A final AppFailure subtype adding no members; only its class distinguishes it.
 */
package app.error;

public final class PaymentDeclinedFailure extends AppFailure {
}
