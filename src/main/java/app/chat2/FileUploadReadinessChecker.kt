package app.chat2

import app.chat.repository.ChatRepository

/**
 * Check if file is ready to upload
 */
class FileUploadReadinessChecker(private val chatRepository: ChatRepository) {

	/**
	 * Check if file is ready to upload
	 */
	fun isFileReadyToUpload(): Boolean {
		return chatRepository.getFileReadyToUploadStatus()
	} //isFileReadyToUpload()

}
