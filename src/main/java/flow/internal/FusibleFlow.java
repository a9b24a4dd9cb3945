package flow.internal;

/**
 * A flow that can be fused with a context, a buffer capacity and a buffer overflow strategy.
 */
public interface FusibleFlow<T> extends bt.g<T> {
    final class DefaultImpls
    {
        // Replaces every argument whose bit is set in the mask with its default value
        public static bt.g fuse$default(FusibleFlow $this, gs.g context, int capacity, at.a_2 onBufferOverflow, int i, Object obj) {
            // A non-null trailing object marks a super call, which this helper rejects outright.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // Bit 1 resets context to gs.h_2.a, bit 2 sets capacity to -3, and bit 4 sets overflow
            // to SUSPEND. For example, i = 5 replaces context and overflow and keeps the given
            // capacity.
            if ((i & 1) != 0) {
                context = gs.h_2.a;
            }
            if ((i & 2) != 0) {
                capacity = -3;
            }
            if ((i & 4) != 0) {
                onBufferOverflow = at.a_2.SUSPEND;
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
    public bt.g<T> fuse(gs.g context, int capacity,
                        at.a_2 onBufferOverflow);
}
