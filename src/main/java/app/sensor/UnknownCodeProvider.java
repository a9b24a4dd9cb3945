/*
 * AutoRevokePermissionChecker whose count() returns -1 on every call.
 */
package app.sensor;

public final class UnknownCodeProvider implements AutoRevokePermissionChecker {
  @Override
  public int count() {
    return -1;
  }
}
