package flow.internal;

/**
 * A flow that can be fused with a context, a buffer capacity and a buffer overflow strategy.
 */
public interface FusibleFlow<T> extends kotlinx.coroutines.flow.Flow<T> {
    final class DefaultImpls
    {
        // Replaces every argument whose bit is set in the mask with its default value
        public static kotlinx.coroutines.flow.Flow fuse$default(FusibleFlow $this, kotlin.coroutines.CoroutineContext context, int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow, int i, Object obj) {
            // A non-null trailing object marks a super call, which this helper rejects outright.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // Bit 1 resets context to kotlin.coroutines.EmptyCoroutineContext.INSTANCE, bit 2 sets capacity to -3, and bit 4 sets overflow
            // to SUSPEND. For example, i = 5 replaces context and overflow and keeps the given
            // capacity.
            if ((i & 1) != 0) {
                context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }
            if ((i & 2) != 0) {
                capacity = -3;
            }
            if ((i & 4) != 0) {
                onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.SUSPEND;
            }
            return $this.fuse(context, capacity, onBufferOverflow);
        }
    }

    /**
     * Returns a flow with the given properties applied.
     *
     * @param context the context to apply
     * @param capacity the size of the internal buffer
     * @param onBufferOverflow the strategy used when the buffer overflows
     */
    public kotlinx.coroutines.flow.Flow<T> fuse(kotlin.coroutines.CoroutineContext context, int capacity,
                        kotlinx.coroutines.channels.BufferOverflow onBufferOverflow);
}
