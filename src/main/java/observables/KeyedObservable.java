package observables;

import io.reactivex.rxjava3.core.Observable;

/**
 * A Observable that has a key.
 *
 * @param <K> the key type
 * @param <T> the element type
 */
public abstract class KeyedObservable<K, T> extends Observable<T> {

    /**
     * Set once at construction. The constructor does not reject null.
     */
    final K key;

	/**
     * Protected constructor that captures the key value.
     * @param key the key
     */
    protected KeyedObservable(K key) {
        this.key = key;
    }

}
