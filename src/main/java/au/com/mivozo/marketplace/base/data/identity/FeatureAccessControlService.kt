/*
 * Loads feature restrictions from a bundled JSON asset and answers which authentication steps a
 * domain and feature require. setupFeatureAccessControl parses the asset into the data store in
 * the background, only when the store is empty, and logs any failure. getFeatureAccessRestrictions
 * maps the stored list to domain form on each call and picks the first entry that matches both
 * keys.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.analytics.Analytics2
import android.content.Context
import au.com.mivozo.marketplace.base.data.identity.model.FeatureRestriction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import io.reactivex.rxjava3.core.Completable
import java.io.InputStream
import java.io.InputStreamReader
import app.lifecycle.applyIoMainSchedulersCompletable
import app.account.repository.FeatureAccessService
import app.verification2.AuthStepType

internal class FeatureAccessControlService(
    private val dataStore: FeatureAccessControlDataStore,
    private val context: Context,
    private val dynatraceRepository: Analytics2
) : FeatureAccessService {

    override fun getFeatureAccessRestrictions(domain: String, feature: String?): List<AuthStepType>? {
        // Returns null both when no entry matches and when the matching entry has an unrecognised
        // control. A null feature matches only entries whose feature is also null.
        return mapToDomainFeatureRestrictions(dataStore.featureRestrictions)
            .firstOrNull { it.domain == domain && it.feature == feature }
            ?.restrictions
    }

    override fun setupFeatureAccessControl(){
        // The load is asynchronous, so this method returns before the store is filled, and an
        // immediate lookup can still find no restrictions.
        if(dataStore.featureRestrictions.isEmpty()) {
            Completable.fromCallable {
                val stream: InputStream = context.assets.open(ACCESS_CONTROL_DATA_FILE)
                val jsonReader = JsonReader(InputStreamReader(stream))
                val responseType = object : TypeToken<List<FeatureRestriction>>() {}.type
                val restrictions: List<FeatureRestriction> =
                    jsonReader.use { Gson().fromJson<List<FeatureRestriction>>(it, responseType) }
                dataStore.featureRestrictions = restrictions
                restrictions
            }
                .applyIoMainSchedulersCompletable()
                .onErrorResumeNext {
                    Completable.error(it)
                }
                .subscribe(
                    {},
                    {
                        // A missing or malformed asset is only logged. The store stays empty, so
                        // the next call tries the load again.
                        dynatraceRepository.logException(
                            "Failed to read Feature restriction file",
                            throwable = it
                        )
                    }
                )
        }
    }

    private companion object {
        const val ACCESS_CONTROL_DATA_FILE = "feature_access_control.json"
    }
}
