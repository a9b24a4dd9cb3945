package userpreference

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import preference.UserPreference

/**
 * The user's saved app preferences, such as the order of their products.
 */
interface UserPreferenceRepository : preference.UserPreferenceRepository {
    override fun updateProductOrdering(orderedProducts: List<UserPreference.ProductOrder>): Completable

    override fun getUserPreference(): Single<UserPreference>

    override fun invalidateUserPreferenceCache()
}
