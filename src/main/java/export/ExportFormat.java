/*
 * Lists the two export targets, PDF and WEB, with a cached EnumEntries view built once from
 * values().
 */
package export;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExportFormat {

    PDF,
    WEB;

    private static final EnumEntries<ExportFormat> ENTRIES = EnumEntriesKt.<ExportFormat>enumEntries(ExportFormat.values());

    public static EnumEntries<ExportFormat> getEntries() {
        return ENTRIES;
    }
}
