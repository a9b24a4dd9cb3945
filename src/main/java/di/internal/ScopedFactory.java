/*
 * Provider subtype that declares no methods of its own beyond get.
 */
package di.internal;

import javax.inject.Provider;

public interface ScopedFactory<T> extends Provider<T> {
}
