package app.sensor;

import java.io.File;
import java.util.List;

public interface FileBatchProcessor {
    /**
     * Processes a batch of files and hands back a file list through the continuation.
     */
    Object processFiles(List<? extends File> list, kotlin.coroutines.Continuation<? super List<? extends File>> continuation);
}
