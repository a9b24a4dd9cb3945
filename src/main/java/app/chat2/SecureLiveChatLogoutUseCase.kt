/*
 * Ends the live chat session; invoke and logout both return the repository's logout.
 */
package app.chat2

import app.chat.repository.ChatRepository
import io.reactivex.rxjava3.core.Completable

/**
 * End the secure live chat session
 */
class SecureLiveChatLogoutUseCase(private val chatRepository: ChatRepository) {

	fun logout(): Completable = chatRepository.logout()

	operator fun invoke(): Completable = logout()

}
