package app.chat2

import app.chat.repository.ChatRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Transfer secure live chat use case
 */
class SecureChatTransferUseCase(private val chatRepository: ChatRepository) {

	/**
	 * Transfer secure chat, retrying up to two times on failure
	 */
	fun transferWithRetry(): Completable {
		// retry(2) resubscribes, so transferSecureChat is called again on each attempt: at most
		// three calls before the error reaches the subscriber.
		return Single.just(chatRepository)
			.flatMapCompletable(TransferSecureChatMapper)
			.retry(2)
	} //transferWithRetry()

	private object TransferSecureChatMapper: Function<ChatRepository, CompletableSource> {
		override fun apply(it: ChatRepository): CompletableSource {
			return it.transferSecureChat()
		} //apply()
	} //TransferSecureChatMapper

}
