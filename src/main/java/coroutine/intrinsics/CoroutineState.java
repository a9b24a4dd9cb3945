/*
 * Three coroutine states. getEntries exposes them as Kotlin EnumEntries, built once from values()
 * during class initialisation.
 */
package coroutine.intrinsics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED,
    ;

    public static EnumEntries<CoroutineState> getEntries() { return CoroutineState.$ENTRIES; }

    private static final EnumEntries<CoroutineState> $ENTRIES =
            EnumEntriesKt.enumEntries(CoroutineState.values());
}
