package repository

import app.insights.PolicyAssociation
import app.insights.RegistrationInfo
import com.talvario.sdk.Model
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The telematics side of the app as its callers see it: starting the SDK, its model, and the
 * per-user telematics settings that log-out resets. TelematicsService implements it.
 */
interface TelematicsRepository {

    fun start()

    fun model(): Model?

    fun resetTripDetailsTutorialDisplay()

    fun resetOptIn()

    fun setPolicyAssociationBanner(showBanner: Boolean?)

    fun setRecordedTrip(recorded: Boolean)

    fun createPolicyAssociation(policyNumber: String): Completable

    fun deletePolicyAssociation(): Completable

    fun getPolicyAssociation(): Single<PolicyAssociation>

    fun register(): Single<RegistrationInfo>

    fun shouldShowTripDetailsTutorial(): Boolean

    fun dismissTripDetailsTutorial()

    /** Null until the user has chosen; resetOptIn sets it back to null. */
    fun optedIn(): Boolean?

    fun setOptIn(optedIn: Boolean)

    fun setEncouragementBanner(encouragementBanner: Int)

    fun getEncouragementBanner(): Int

    fun showPolicyAssociationBanner(): Boolean?

    fun hasRecordedTrip(): Boolean
}
