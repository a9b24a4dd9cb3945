/*
 * Loads the user's postal-delivery policy groups, lets the user flag policies for paperless
 * delivery and edit each group's email and mobile, then submits only the flagged policies and
 * reports the result to the view. Loading runs through getPostalDeliveryPolicyUseCase into
 * policyListRelay, which replaces policyItems; setItemSelected and updateContactDetails then
 * mutate that list in place. Validation results arrive through applyEmailErrors and
 * applyMobileErrors, which record errorIndex, and onSubmit either scrolls to that error or sends
 * the update through updateRelay. attach must run before any other call that touches display or
 * router. Started and completed analytics events are published around loading and a successful
 * update.
 */
package pelsanor

import au.com.mivozo.marketplace.base.domain.analytics.PelsaNorAnalyticsEvents
import au.com.mivozo.marketplace.base.domain.analytics.usecase.PublishAnalyticsUseCase
import au.com.mivozo.marketplace.common.application.LifecycleListener
import io.reactivex.rxjava3.functions.Consumer
import app.error.QueueFailure
import app.error.QuoteFailure
import app.error.XmlFailure
import app.error.YieldFailure
import mapper.toPoliciesItems
import mapper.toUpdateRequest
import deliverypolicy.ElectronicDeliveryUpdateResult
import deliverypolicy.PostalDeliveryPolicies
import resources.SwitchToPaperlessStrings
import app.lifecycle.SingleSubscriber
import app.postal.policies.PostalDeliveryPoliciesItem
import usecase.GetPostalDeliveryPolicyUseCase
import usecase.UpdatePostalDeliveryPoliciesUseCase
import validation.ValidationError

class PostalDeliveryPresenter(
    private val getPostalDeliveryPolicyUseCase: GetPostalDeliveryPolicyUseCase,
    private val updatePostalDeliveryPoliciesUseCase: UpdatePostalDeliveryPoliciesUseCase,
    private val publishAnalyticsUseCase: PublishAnalyticsUseCase
) : LifecycleListener {

    /**
     * lateinit, set only by attach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var display: PostalDeliveryView

    private lateinit var router: PostalDeliveryRouter

    /**
     * Group index of the first recorded validation error; set only while null and cleared by
     * resetErrorIndex, and while non-null it blocks submission.
     */
    private var errorIndex: Int? = null

    /**
     * Empty until the first successful load, then replaced on every load, which discards earlier
     * selections and contact edits.
     */
    private var policyItems: List<PostalDeliveryPoliciesItem> = listOf()

    /**
     * These three fields are filled by buildUpdateEndMessage from the first flagged policy's
     * brand, description and policyNumber. They are assigned only while null and are never
     * cleared, so they keep the values from the first successful update.
     */
    private var noticeId: String? = null
    private var noticeType: String? = null
    private var noticeChannel: String? = null

    private val policyListRelay = SingleSubscriber(
        { policies: List<PostalDeliveryPolicies> -> onPostalDeliveryPolicyListSuccess(policies) },
        { throwable: Throwable -> onPostalDeliveryPolicyListError(throwable) }
    )

    private val updateRelay = SingleSubscriber(
        { result: ElectronicDeliveryUpdateResult -> onUpdatePostalDeliveryPoliciesSuccess(result) },
        { throwable: Throwable -> onUpdatePostalDeliveryPoliciesError(throwable) }
    )

    /**
     * YieldFailure, QueueFailure and QuoteFailure count as a rejected update, and any other
     * throwable is shown as a connection problem.
     */
    private fun onUpdatePostalDeliveryPoliciesError(throwable: Throwable) {
        if (throwable is YieldFailure || throwable is QueueFailure || throwable is QuoteFailure) {
            display.showUpdateError()
        } else {
            display.showUpdateConnectionError()
        }
    }

    /**
     * Only XmlFailure is shown as a connection error, and every other throwable as a load error.
     */
    private fun onPostalDeliveryPolicyListError(throwable: Throwable) {
        if (throwable is XmlFailure) {
            display.showConnectionError()
        } else {
            display.showLoadError()
        }
    }

    /**
     * Builds new groups holding only the flagged policies, with the group's current email and
     * mobile. A group with three policies and one flagged yields a copy with one policy, and a
     * group with none flagged is left out.
     */
    private fun filterSelectedPolicies(
        items: List<PostalDeliveryPoliciesItem>
    ): List<PostalDeliveryPoliciesItem> {
        val selectedItems = mutableListOf<PostalDeliveryPoliciesItem>()
        for (item in items) {
            val selectedPolicies = item.policies.filter { it.shouldSwitchToPaperless }
            if (selectedPolicies.isNotEmpty()) {
                selectedItems.add(
                    PostalDeliveryPoliciesItem(item.emailAddress, item.mobileNumber, selectedPolicies)
                )
            }
        }
        return selectedItems
    }

    private fun hideLoadingAfterUpdate() {
        display.hideUpdateProgress()
    }

    private fun hideLoadingAfterFetch() {
        display.hideLoading()
    }

    /**
     * Counts groups, not policies: one group with three policies gives "single", two groups give
     * "multi", and an empty list gives "single".
     */
    private fun getCountLabel(): String = if (policyItems.count() > 1) "multi" else "single"

    /**
     * Counts flagged policies across every group, so one group with two flagged policies gives
     * "multiple" even though getCountLabel returns "single" for it. As a side effect it fills the
     * notice fields.
     */
    private fun buildUpdateEndMessage(): String {
        var totalCount = 0
        for (item in policyItems) {
            for (policy in item.policies) {
                if (policy.shouldSwitchToPaperless) {
                    totalCount++
                    if (noticeId == null) noticeId = policy.brand
                    if (noticeType == null) noticeType = policy.description
                    if (noticeChannel == null) noticeChannel = policy.policyNumber
                }
            }
        }
        return if (totalCount > 1) {
            "Mobile app | Update END success | multiple"
        } else {
            "Mobile app | Update END success | single"
        }
    }

    /**
     * policyItems still holds the flags from before the update, so the end message and notice
     * fields reflect what was submitted.
     */
    private fun onUpdatePostalDeliveryPoliciesSuccess(result: ElectronicDeliveryUpdateResult) {
        if (result.isSuccess) {
            display.showUpdateSuccessMessage()
            val endMessage = buildUpdateEndMessage()
            // Copying to locals allows smart casts; if any of the three is still null, no
            // completed event is published.
            val capturedNoticeId = noticeId
            val capturedNoticeType = noticeType
            val capturedNoticeChannel = noticeChannel
            if (capturedNoticeId != null && capturedNoticeType != null && capturedNoticeChannel != null) {
                publishAnalyticsUseCase.publish(
                    PelsaNorAnalyticsEvents.buildPelsaNorCompletedAnalyticsEvent(
                        getCountLabel(), capturedNoticeId, capturedNoticeType, capturedNoticeChannel, endMessage
                    )
                )
            }
        } else {
            display.showUpdateError()
        }
    }

    private fun revealFirstError() {
        display.showUpdateProgress()
        // The !! holds because onSubmit calls this only when errorIndex is non-null.
        display.scrollToFieldAt(errorIndex!!)
        display.showUpdateSuccess()
    }

    /**
     * doAfterTerminate hides loading after either success or error, and the start event is
     * published only when requested, which only onResume does.
     */
    private fun loadPolicies(shouldPublishStartEvent: Boolean = false) {
        policyListRelay.subscribe(
            getPostalDeliveryPolicyUseCase
                .execute()
                .doOnSubscribe {
                    display.showLoading()
                }
                .doOnSuccess(
                    StartedAnalyticsConsumer(shouldPublishStartEvent, this)
                )
                .doAfterTerminate {
                    hideLoadingAfterFetch()
                }
        )
    }

    /**
     * Reloads without publishing the started analytics event.
     */
    fun refreshPolicies() {
        display.showProgressBar()
        display.showEmptyState()
        display.hideProgressBar()
        loadPolicies()
    }

    fun resetErrorIndex() {
        errorIndex = null
        display.clearSelection()
    }

    /**
     * This, navigateToPrevious, navigateToSettings and navigateToHome all end in the same
     * router.navigateAway call.
     */
    fun navigateToNext() {
        router.navigateAway()
    }

    fun navigateToPrevious() {
        router.navigateAway()
    }

    fun retryLoad() {
        display.hideProgressBar()
        display.resetSelection()
        loadPolicies()
    }

    /**
     * True if any policy in any group is flagged; an empty list gives false.
     */
    private fun hasSelectedItems(): Boolean = policyItems.flatMap {
        it.policies
    }.any {
        it.shouldSwitchToPaperless
    }

    /**
     * An earlier validation error takes priority, so no update is sent until resetErrorIndex
     * clears it.
     */
    fun onSubmit() {
        if (errorIndex != null) {
            revealFirstError()
        } else {
            updatePolicies()
        }
    }

    private fun updatePolicies() {
        // With nothing flagged this is an empty list, and the request is still sent.
        val selectedPolicies = filterSelectedPolicies(policyItems)

        updateRelay.subscribe(
            updatePostalDeliveryPoliciesUseCase
                .execute(toUpdateRequest(selectedPolicies))
                .doOnSubscribe {
                    display.showUpdating()
                }
                .doAfterTerminate {
                    hideLoadingAfterUpdate()
                }
        )
    }

    fun updateContactDetails(
        email: String,
        mobileNumber: String,
        index: Int
    ) {
        // index must be a valid group position or this throws IndexOutOfBoundsException; the
        // change is in place and the view is not refreshed.
        policyItems[index].emailAddress = email
        policyItems[index].mobileNumber = mobileNumber
    }

    override fun onPause() {
        // Pausing disposes both subscriptions, and onResume starts a fresh load.
        policyListRelay.dispose()
        updateRelay.dispose()
    }

    override fun onStop() {
        policyListRelay.clear()
        updateRelay.clear()
    }

    private fun onPostalDeliveryPolicyListSuccess(policies: List<PostalDeliveryPolicies>) {
        policyItems = toPoliciesItems(policies)

        display.showPolicyData(policies = policyItems)
        display.showPolicies()
    }

    fun attach(display: PostalDeliveryView, router: PostalDeliveryRouter) {
        this.display = display
        this.router = router
    }

    /**
     * Both indices must be valid. After the flag changes, the warning is shown when no policy
     * anywhere remains flagged.
     */
    fun setItemSelected(policyGroupIndex: Int, policyIndex: Int, selected: Boolean) {
        policyItems[policyGroupIndex].policies[policyIndex].shouldSwitchToPaperless = selected
        val hasSelected = hasSelectedItems()
        if (!hasSelected) {
            display.showNoSelectionWarning()
        } else {
            display.hideSelectionWarning()
        }
    }

    /**
     * Any non-empty error list maps to one generic code, so two email errors still produce a
     * single invalidEmail entry.
     */
    private fun emailErrorCodes(errors: List<ValidationError>) = if (errors.isNotEmpty()) listOf(SwitchToPaperlessStrings.invalidEmail) else emptyList()

    private fun mobileErrorCodes(errors: List<ValidationError>) = if (errors.isNotEmpty()) listOf(SwitchToPaperlessStrings.invalidMobile) else emptyList()

    fun applyEmailErrors(
        validationEmailErrors: List<ValidationError>,
        index: Int
    ) {
        // The first index to report an error wins: an email error at 2 followed by a mobile error
        // at 0 leaves errorIndex at 2. The view is called even with no errors and then receives an
        // empty list.
        if (errorIndex == null && validationEmailErrors.isNotEmpty()) {
            errorIndex = index
        }
        display.showEmailErrors(emailErrorCodes(validationEmailErrors), index)
    }

    fun applyMobileErrors(
        validationMobileErrors: List<ValidationError>,
        index: Int
    ) {
        if (errorIndex == null && validationMobileErrors.isNotEmpty()) {
            errorIndex = index
        }
        display.showMobileErrors(mobileErrorCodes(validationMobileErrors), index)
    }

    fun navigateToSettings() {
        router.navigateAway()
    }

    fun navigateToHome() {
        router.navigateAway()
    }

    fun scrollToField(index: Int) {
        display.scrollToFieldAt(index)
    }

    // Publishes the "started" analytics event once the policy list has loaded, when requested
    private class StartedAnalyticsConsumer(
        private val shouldPublish: Boolean,
        private val presenter: PostalDeliveryPresenter
    ) : Consumer<List<PostalDeliveryPolicies>> {
        /**
         * doOnSuccess runs this before the relay's success handler replaces policyItems, so
         * getCountLabel sees the previous load's list, which is empty on the first load and gives
         * "single".
         */
        override fun accept(it: List<PostalDeliveryPolicies>) {
            if (shouldPublish) {
                presenter.publishAnalyticsUseCase.publish(
                    PelsaNorAnalyticsEvents.buildPelsaNorStartedAnalyticsEvent(
                        presenter.getCountLabel()
                    )
                )
            }
        }
    }

    override fun onResume() {
        // Each resume reloads, and it is the only path that publishes the started event.
        loadPolicies(shouldPublishStartEvent = true)
    }

    companion object

    interface PostalDeliveryRouter {
        fun navigateAway()
    }

    /**
     * Display contract driven by the presenter; the Int lists passed to the error methods come
     * from SwitchToPaperlessStrings.
     */
    interface PostalDeliveryView {
        fun showProgressBar()

        fun showEmptyState()

        fun hideProgressBar()

        fun showPolicyData(policies: List<PostalDeliveryPoliciesItem>)

        fun showEmailErrors(
            errors: List<Int>,
            policyGroupIndex: Int
        )

        fun scrollToFieldAt(index: Int)

        fun showMobileErrors(errors: List<Int>, policyGroupIndex: Int)

        fun showPolicies()

        fun hideSelectionWarning()

        fun showNoSelectionWarning()

        fun resetSelection()

        fun clearSelection()

        fun showConnectionError()

        fun showUpdateError()

        fun showUpdateConnectionError()

        fun showLoadError()

        fun showLoading()

        fun hideLoading()

        fun showUpdating()

        fun hideUpdateProgress()

        fun showUpdateProgress()

        fun showUpdateSuccess()

        fun showUpdateSuccessMessage()
    }
}
