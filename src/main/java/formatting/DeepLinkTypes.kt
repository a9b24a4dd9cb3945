package formatting

/**
 * The navigation labels that a deep link can name, in the order they are matched: the first
 * entry whose host and path fit wins.
 */
object DeepLinkTypes {
    val all: List<NavigationLabel> = listOf(
        NavigationLabel.AsyncChat,
        NavigationLabel.CommonResource,
        NavigationLabel.ClaimResource,
        NavigationLabel.NotificationResource,
        NavigationLabel.Claims,
        NavigationLabel.ClaimDetails,
        NavigationLabel.NotificationDetail,
        NavigationLabel.ManageInsurance,
        NavigationLabel.InternalWebView,
    )
}
