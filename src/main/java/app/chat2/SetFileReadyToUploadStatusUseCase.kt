package app.chat2

import app.chat.repository.ChatRepository

/**
 * Mark whether the chat may take a file upload now
 */
class SetFileReadyToUploadStatusUseCase(private val chatRepository: ChatRepository) {

	fun setFileReadyToUploadStatus(ready: Boolean) {
		chatRepository.setFileReadyToUploadStatus(ready)
	}

	operator fun invoke(ready: Boolean) = setFileReadyToUploadStatus(ready)

}
