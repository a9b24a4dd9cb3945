package app.chat2

import app.chat.repository.ChatRepository
import chatbot.EventList
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Event poller for chat events
 */
class ChatEventPoller(private val chatRepository: ChatRepository) {

	companion object {
		/**
		 * Number of consecutive failures after which the error is emitted
		 */
		private const val FAILURES_LIMIT = 3
	}

	/**
	 * Shared by every poll and subscription of this instance. It resets on a completed poll or
	 * when the error is emitted.
	 */
	private var failureCount = 0

	/**
	 * Poll events from chat repository
	 *
	 * @param scheduler scheduler used for polling
	 */
	fun pollEvents(scheduler: Scheduler = Schedulers.computation()): Observable<EventList> {
		// Initial delay 0 polls at once, with the period read from the repository. flatMap lets a
		// slow request overlap the next tick.
		return Observable.interval(
			0, chatRepository.getEventsPollingTimeAndUnit().time,
			chatRepository.getEventsPollingTimeAndUnit().unit, scheduler
		).flatMap {
			chatRepository.getEvents()
				.doOnComplete { resetFailureCount() }
				.onErrorResumeNext(PollErrorHandler())
		}
	}//pollEvents()

	/**
	 * Limit failures when polling chat events
	 */
	private inner class PollErrorHandler : Function<Throwable, Observable<EventList>> {
		override fun apply(it: Throwable): Observable<EventList> {
			// Example: fail, fail, fail emits the error on the third. Fail, success, fail leaves
			// the count at 1.
			failureCount++
			return if (isFailureLimitReached()) {
				resetFailureCount()
				Observable.error(it)
			} else {
				// Empty swallows the failure so the interval keeps ticking.
				Observable.empty<EventList>()
			}
		}
	} //PollErrorHandler()

	/**
	 * Check if chat poller has already failed enough times to emit the error
	 */
	private fun isFailureLimitReached() = failureCount >= FAILURES_LIMIT

	/**
	 * Reset failure count
	 */
	private fun resetFailureCount() {
		failureCount = 0
	}

}
