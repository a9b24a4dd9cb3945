package app.chat.repository;

import au.com.mivozo.marketplace.common.data.chat.model.SecureLiveChatPollingConfiguration;

import chatbot.AsyncSession;
import chatbot.ChatError;
import chatbot.EventList;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * The help chat: the live (async) chat session and its events, file uploads, the secure live
 * chat hand-over, and the flags and agent count kept on the device between screens.
 */
public interface ChatRepository {
    void dismissAsyncChatOnboardMessage(boolean show);

    boolean showAsyncChatOnboardMessage();

    void setFileReadyToUploadStatus(boolean ready);

    boolean getFileReadyToUploadStatus();

    void setSecureLiveChatStatus(boolean status);

    boolean getSecureLiveChatStatus();

    Completable transferSecureChat();

    void setChatSessionId(String sessionId);

    void setChatServerId(String serverId);

    Single<AsyncSession> getSession();

    Single<EventList> getEventHistory();

    Observable<ChatError> getQueuedStatus();

    Observable<EventList> getEvents();

    Single<EventList> postEvents(String text);

    Completable uploadFile(String filePath, String fileType);

    Completable logout();

    void clearDataStore();

    SecureLiveChatPollingConfiguration getQueueStatusPollingTimeAndUnit();

    SecureLiveChatPollingConfiguration getEventsPollingTimeAndUnit();

    void addSecureLiveChatAgent();

    void removeSecureLiveChatAgent();

    int getSecureLiveChatAgentCount();

    void resetLiveChatAgentCount();
}
