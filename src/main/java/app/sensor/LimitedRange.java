package app.sensor;

/**
 * A window over an ID range. The end is lo + maxRangeSize - 1, clamped to
 * the provided hi.
 */
public final class LimitedRange {
    public final long maxRangeSize;
    public final long start;

    public final long end;

    public final long endOf(long lo) {
        return lo + maxRangeSize - 1L;
    }

    /**
     * size counts both ends: end - start + 1.
     */
    @Override
    public String toString() {
        return "LimitedRange(maxRangeSize=" + maxRangeSize + ", end=" + end + ", start=" + start + ", size=" + ((1 - start) + end) + ")";
    }

    /**
     * end is min(lo + maxRangeSize - 1, hi). For example, lo 100, maxRangeSize 50 and hi 120 give
     * end 120 and size 21.
     */
    public LimitedRange(long lo, long hi, long maxRangeSize) {
        this.maxRangeSize = maxRangeSize;
        this.start        = lo;
        this.end          = Math.min(endOf(lo), hi);
    }
}
