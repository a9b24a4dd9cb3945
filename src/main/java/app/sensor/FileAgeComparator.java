/*
 * Orders File objects by the timestamp TickFileManagerImpl parses from each one, ascending, so a
 * sort puts the smallest timestamp first.
 */
package app.sensor;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator<T> implements Comparator {
    public final TickFileManagerImpl store;

    public FileAgeComparator(TickFileManagerImpl store) {
        this.store = store;
    }

    @Override
    public final int compare(Object a, Object b) {
        Long first = this.store.parseFileTimestamp((File)a);
        Long second = this.store.parseFileTimestamp((File)b);
        // compareValues ranks null below any value, so files whose parse returns null sort first.
        return kotlin.comparisons.ComparisonsKt.compareValues(first, second);
    }
}
