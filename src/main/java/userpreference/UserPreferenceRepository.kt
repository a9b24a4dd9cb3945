package userpreference

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import preference.UserPreference

/**
 * The user's saved app preferences, such as the order of their products.
 */
interface UserPreferenceRepository {
    fun updateProductOrdering(orderedProducts: List<UserPreference.ProductOrder>): Completable

    fun getUserPreference(): Single<UserPreference>

    fun invalidateUserPreferenceCache()
}
