package app.sensor;

import base.Unit;
import coroutines.Continuation;

public interface SuspendCallback {
    Object invokeSuspend(Continuation<? super Unit> continuation);
}
