/*
 * Single-method interface that answers whether a named permission is held.
 */
package app.sensor;

public interface PermissionChecker {
   boolean hasPermission(String permission);
}
