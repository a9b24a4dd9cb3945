/*
 * Pairs a reassignable image path with a fixed asset identifier.
 */
package asset

class ImageAsset(
    var imagePath: String,
    val assetId: String
)
