/*
 * Field-less AppFailure subtype; unlike its siblings it is not final, so it can be subclassed.
 */
package app.error;

public class RequestFailure extends AppFailure {
}
