package app.sensor;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

/**
 * Both methods are Kotlin suspend functions seen from Java. Each returns its result or the
 * suspension marker, and resumes the given continuation.
 */
public interface TransactionRunner {
    <R> Object runInTransaction(Function1<? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> continuation);

    Object store(DeleteAllFilesAction deleteAllFilesAction, Continuation continuation);
}
