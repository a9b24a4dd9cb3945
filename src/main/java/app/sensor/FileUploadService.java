package app.sensor;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface FileUploadService {
    Object flush(Continuation<? super Unit> continuation);

    Object uploadBatch(UploadFilesCoroutine uploadFilesCoroutine, Continuation continuation);

    <R> Object withFiles(Function2<? super List<? extends File>, ? super Continuation<? super R>, ? extends Object> function2, Continuation<? super R> continuation);
}
