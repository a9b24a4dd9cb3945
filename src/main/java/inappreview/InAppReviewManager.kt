/*
 * Asks Google Play for an in-app review flow when the scheduler approves the current prompt count,
 * then launches it on the given activity. The request's completion listener passes the task to
 * onReviewInfoReady, which launches the flow on success or logs a failure event. The prompt count
 * is then incremented in both cases. A success event is logged once the launched flow's task
 * completes, without inspecting its outcome.
 */
package inappreview

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.gms.tasks.Task

class InAppReviewManager(
private val reviewManager: ReviewManager,
private val isEligibleForInAppReviewUseCase: app.reviewprompt.ReviewPromptScheduler,
private val setInAppReviewCountUseCase: app.reviewprompt.ReviewPromptIncrementer,
private val getInAppReviewCountUseCase: app.reviewprompt.ReviewPromptCountReader,
private val dynatraceRepository: app.analytics.Analytics2,
) {

        fun requestInAppReview(activity: Activity) {
        if (isEligibleForInAppReviewUseCase.shouldShowPrompt(getInAppReviewCountUseCase.getReviewPromptCount())) {
            val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                onReviewInfoReady(activity, task)
            }
        }
    }

        private fun onReviewInfoReady(
        activity: Activity,
        request: Task<ReviewInfo>,
    ) {
        if (request.isSuccessful) {
            // The result is read only inside the isSuccessful branch, since Task.getResult throws
            // for an unsuccessful task.
            val reviewInfo: ReviewInfo = request.result
            val flow: Task<Void> = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
                onReviewFlowComplete(it)
            }
        } else {
            dynatraceRepository.logEvent("Call to Google Play API for in-app review unsuccessful")
        }
        // The prompt is counted whether or not the review info request succeeded.
        setInAppReviewCountUseCase.incrementReviewPromptCount()
    }

        private fun onReviewFlowComplete(it: Task<Void>) {
        dynatraceRepository.logEvent("Call to Google Play API for in-app review successful")
    }
}
