package preference;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * The user's saved preferences: the order of their products on screen. Reads may come from a
 * cache, which invalidateUserPreferenceCache drops so the next read fetches again.
 */
public interface UserPreferenceRepository {

    Completable updateProductOrdering(List<UserPreference.ProductOrder> orderedProducts);

    Single<UserPreference> getUserPreference();

    void invalidateUserPreferenceCache();
}
