package app.chat2

import app.chat.repository.ChatRepository
import chatbot.ChatError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Poller which polls chat queue status
 */
class QueueStatusPoller(private val chatRepository: ChatRepository) {

	companion object {
		/**
		 * Number of consecutive failures after which the error is emitted
		 */
		private const val FAILURES_LIMIT = 3
	}

	/**
	 * Counts consecutive failures across all ticks. A completed request or an emitted error sets
	 * it back to 0.
	 */
	private var failureCount = 0

	/**
	 * Poll queue status
	 *
	 * @param scheduler used to schedule polls
	 */
	fun pollQueueStatus(scheduler: Scheduler = Schedulers.computation()): Observable<ChatError> {
		// Polls immediately, then at the repository's period. flatMap keeps earlier requests
		// running when a new tick arrives.
		return Observable.interval(
			0, chatRepository.getQueueStatusPollingTimeAndUnit().time,
			chatRepository.getQueueStatusPollingTimeAndUnit().unit, scheduler
		).flatMap {
			chatRepository.getQueuedStatus()
				.doOnComplete { resetFailureCount() }
				.onErrorResumeNext(QueueStatusErrorHandler())
		}//flatMap()
	} //pollQueueStatus()

	/**
	 * Make sure that if queue status fails too many times, the failure is emitted
	 */
	private inner class QueueStatusErrorHandler : Function<Throwable, Observable<ChatError>> {
		override fun apply(it: Throwable): Observable<ChatError> {
			// With FAILURES_LIMIT 3, the third failure in a row is emitted and ends the interval;
			// the first two are dropped.
			failureCount++
			return if (isFailureLimitReached()) {
				resetFailureCount()
				Observable.error(it)
			} else {
				// Emitting nothing keeps the stream alive until the limit is reached.
				Observable.empty()
			}
		}
	}//QueueStatusErrorHandler()

	/**
	 * Check if the limit of queue status failures was reached
	 */
	private fun isFailureLimitReached() = failureCount >= FAILURES_LIMIT

	/**
	 * Reset failure count
	 */
	private fun resetFailureCount() {
		failureCount = 0
	}
}
