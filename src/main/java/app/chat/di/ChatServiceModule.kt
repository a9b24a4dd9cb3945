/*
 * Builds the chat repository as a ChatService from a Retrofit instance, a chat data store, the app
 * configuration and an analytics object, and also creates that data store.
 */
package app.chat.di

import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.chat.ChatDataStore
import au.com.mivozo.marketplace.shared.chat.data.ChatService
import app.analytics.Analytics2
import app.chat.repository.ChatRepository
import retrofit2.Retrofit

class ChatServiceModule {

  /**
   * Provides the [ChatService] implementation.
   *
   */
  fun provideChatService(
    retrofit: Retrofit,
    chatDataStore: ChatDataStore,
    configuration: AppConfig,
    dynatraceRepository: Analytics2
  ): ChatRepository = ChatService(retrofit, chatDataStore, configuration, dynatraceRepository)

  /**
   * Returns a new ChatDataStore on every call, so callers that need one shared store must keep the
   * instance themselves.
   */
  fun provideChatDataStore() = ChatDataStore()
}
