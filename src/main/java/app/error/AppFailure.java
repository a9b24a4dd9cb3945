/*
 * Abstract checked base for app failures; it extends Throwable, so catch (Exception) misses it.
 */
package app.error;

public abstract class AppFailure extends Throwable {
}
