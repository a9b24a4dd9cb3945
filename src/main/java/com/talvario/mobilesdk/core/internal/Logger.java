/*
 * Logging contract. Plain events and errors take a message and a String map. The generic value
 * methods format a value through a caller-given function, and createFormatter supplies such a
 * function.
 */
package com.talvario.mobilesdk.core.internal;

import java.util.Map;

public interface Logger {
    void logEvent(String str, Map<String, String> map);

    void logError(String str, Map<String, String> map, Throwable th);

    <T> void logFormattedValue(String str, Map<String, String> map, T t, kotlin.jvm.functions.Function1<? super T, String> formatter);

    <T> void logValue(String str, Map<String, String> map, T t, kotlin.jvm.functions.Function1<? super T, String> formatter);

    <T> kotlin.jvm.functions.Function1<T, String> createFormatter();

    String tag();
}
