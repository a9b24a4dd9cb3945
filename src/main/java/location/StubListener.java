/*
 * Implements um.ApiListener while declaring no members of its own.
 */
package location;

public final class StubListener implements um.ApiListener {
}
