package com.meltatec.client.android.sdk.wrappers

class Pattern {
/**
 * @return true if the pattern [regex] is found in [string], otherwise false.
 * */
    fun match(string: String, regex: String): Boolean {
        // Compiles on every call; an invalid regex throws PatternSyntaxException.
        val compiledPattern = java.util.regex.Pattern.compile(regex)
        val matcher = compiledPattern.matcher(string)

        // find accepts any substring, so regex "b" against "abc" returns true.
        return matcher.find()
    }
}
