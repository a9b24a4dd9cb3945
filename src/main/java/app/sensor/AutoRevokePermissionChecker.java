/*
 * Contract for a component that reports a single integer through count().
 */
package app.sensor;

public interface AutoRevokePermissionChecker {
    int count();
}
