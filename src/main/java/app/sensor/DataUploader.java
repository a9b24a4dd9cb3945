package app.sensor;

import java.util.List;

import core.Unit;
import coroutines.Continuation;

public interface DataUploader {

    /**
     * Suspending submit of a batch of strings that completes with Unit.
     */
    Object submit(List<String> list, Continuation<? super Unit> continuation);
}
