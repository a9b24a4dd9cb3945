package app.core;

import app.flow.core.Flow;
import gs.Continuation;

public interface SensorStatusSource {
    Object fetchStatus(Continuation<? super String> continuation);

    Flow<SessionInfo> getStatuses();

}
