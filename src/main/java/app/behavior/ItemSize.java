package app.behavior;

/**
 * The measured height of one list item and the span (column) it sits in, for summing the heights
 * of each column of a list.
 */
class ItemSize {
    private final int index;
    private final int height;
    private final int spanIndex;

    ItemSize(int index, int height, int spanIndex) {
        this.index = index;
        this.height = height;
        this.spanIndex = spanIndex;
    }

    public int getIndex() {
        return index;
    }

    public int getHeight() {
        return height;
    }

    public int getSpanIndex() {
        return spanIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemSize)) {
            return false;
        }
        ItemSize that = (ItemSize) other;
        return index == that.index && height == that.height && spanIndex == that.spanIndex;
    }

    @Override
    public int hashCode() {
        return (index * 31 + height) * 31 + spanIndex;
    }
}
