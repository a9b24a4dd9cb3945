/*
 * Single-method interface that reports the current LocationPermission to its callers.
 */
package app.sensor;

public interface LocationPermissionSource {
   LocationPermission getPermission();
}
