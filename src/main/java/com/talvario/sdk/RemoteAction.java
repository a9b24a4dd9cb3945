/*
 * Pairs an action name with an optional map of string arguments. The public make factory builds
 * one, because the constructor is package-private.
 */
package com.talvario.sdk;

import androidx.annotation.NonNull;

import java.util.Map;

public class RemoteAction {
    String name;
    Map<String, String> arguments;

    RemoteAction(@NonNull String name, Map<String, String> arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public String toString() {
        // When the map is null, it prints as "null".
        return String.format("<RemoteAction: %1$s with arguments: %2$s>", name, arguments != null ? arguments.toString() : arguments);
    }

    public static RemoteAction make(@NonNull String name, Map<String, String> arguments) {
        return new RemoteAction(name, arguments);
    }

    public Map<String, String> getArguments() {
        return arguments;
    }

    public String getName() {
        return name;
    }
}
