/*
 * Implements um.ApiCallbacks while declaring no members of its own.
 */
package location;

public final class StubCallbacks implements um.ApiCallbacks {
}
