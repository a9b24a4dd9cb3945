/*
 * Builds the chatbot repository as a ChatbotService from the given Retrofit instance and analytics
 * object.
 */
package app.chat.di

import au.com.mivozo.marketplace.shared.chat.data.ChatbotService
import app.analytics.Analytics2
import app.chat.repository.ChatbotRepository
import retrofit2.Retrofit

class ChatbotServiceModule {

  fun provideChatbotService(retrofit: Retrofit, dynatraceRepository: Analytics2): ChatbotRepository =
    ChatbotService(retrofit, dynatraceRepository)

}
