/*
 * Suspending upload contract: submit sends a list of strings and resumes with Unit.
 */
package app.sensor;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface DataUploader {

    Object submit(List<String> list, Continuation<? super Unit> continuation);
}
