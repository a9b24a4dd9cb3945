package app.chat2

import app.chat.repository.ChatRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Upload file during chat
 */
class ChatFileUploader(private val chatRepository: ChatRepository) {

	/**
	 * Upload file
	 */
	fun uploadFile(filePath: String, fileType: String): Completable {
		// No scheduler is applied here; threading is left to the caller and repository.
		return chatRepository.uploadFile(filePath, fileType)
	} //uploadFile()

}
