/*
 * Describes navigation destinations as a closed set of singleton objects, each giving a screen
 * name, an argument key and a title text. All three take a resolver from a string resource id to
 * text. Objects with fixed routes return literals and ignore the resolver, while resource-backed
 * objects look up StringRes2 ids through it. An empty string stands for no argument key or no
 * title.
 */
package formatting

import accessibility.StringRes2

/**
 * Being sealed, a when over NavigationLabel can be exhaustive, and each new object must supply all
 * three methods.
 */
sealed class NavigationLabel {

    abstract fun screenName(stringResolver: (Int) -> String): String

    /**
     * Name under which the destination's navigation argument is passed; objects without an
     * argument return an empty string.
     */
    abstract fun argumentKey(stringResolver: (Int) -> String): String

    abstract fun titleText(stringResolver: (Int) -> String): String

    companion object {
        /**
         * Returns an empty string for any id, so a resource-backed object given this resolver
         * yields empty text for every method.
         */
        val defaultResolver: (Int) -> String = { "" }
    }

    object AsyncChat : NavigationLabel() {
        override fun screenName(stringResolver: (Int) -> String): String = "async-chat"
        override fun argumentKey(stringResolver: (Int) -> String): String = ""
        override fun titleText(stringResolver: (Int) -> String): String = ""
    }

    object CommonResource : NavigationLabel() {
        /**
         * Every value of this object comes from the resolver, so the result depends entirely on
         * the resolver the caller passes.
         */
        override fun screenName(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.commonResourceScreenName)

        override fun argumentKey(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.commonResourceArgumentKey)

        override fun titleText(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.commonResourceTitle)
    }

    object ClaimResource : NavigationLabel() {
        /**
         * ClaimResource and NotificationResource resolve the same resourceScreenName id, so they
         * share a screen name and differ only in argument key and title.
         */
        override fun screenName(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.resourceScreenName)

        override fun argumentKey(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.claimResourceArgumentKey)

        override fun titleText(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.claimResourceTitle)

        /**
         * Exists only on ClaimResource, so a caller holding a plain NavigationLabel must have the
         * concrete object to reach it.
         */
        fun resolveDetailTitle(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.claimResourceDetailTitle)
    }

    object NotificationResource : NavigationLabel() {
        override fun screenName(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.resourceScreenName)

        override fun argumentKey(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.notificationResourceArgumentKey)

        override fun titleText(stringResolver: (Int) -> String): String =
            stringResolver(StringRes2.notificationResourceTitle)
    }

    object Claims : NavigationLabel() {
        override fun screenName(stringResolver: (Int) -> String): String = "claims"
        override fun argumentKey(stringResolver: (Int) -> String): String = ""
        override fun titleText(stringResolver: (Int) -> String): String = ""
    }

    object ClaimDetails : NavigationLabel() {
        override fun screenName(stringResolver: (Int) -> String): String = "claim-details"
        /**
         * The claim number is passed under this key when navigating to the claim-details screen.
         */
        override fun argumentKey(stringResolver: (Int) -> String): String = "claimNumber"
        override fun titleText(stringResolver: (Int) -> String): String = ""
    }

    object NotificationDetail : NavigationLabel() {
        override fun screenName(stringResolver: (Int) -> String): String = "notificationdetail"
        override fun argumentKey(stringResolver: (Int) -> String): String = "notificationId"
        override fun titleText(stringResolver: (Int) -> String): String = ""
    }

    object ManageInsurance : NavigationLabel() {
        override fun screenName(stringResolver: (Int) -> String): String = "manage-insurance"
        override fun argumentKey(stringResolver: (Int) -> String): String = ""
        override fun titleText(stringResolver: (Int) -> String): String = ""
    }

    object InternalWebView : NavigationLabel() {
        override fun screenName(stringResolver: (Int) -> String): String = "internalwebview"
        /**
         * The address to open is passed under the url key; this object supplies no title text.
         */
        override fun argumentKey(stringResolver: (Int) -> String): String = "url"
        override fun titleText(stringResolver: (Int) -> String): String = ""
    }
}
