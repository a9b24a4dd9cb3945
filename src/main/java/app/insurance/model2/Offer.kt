/*
 * A promotional offer with title, description, call to action, optional images, an expiry string
 * and a legal link, given value semantics. Equality, hashing and the string form each cover all
 * nine constructor properties, including the three private ones that callers cannot read. So two
 * offers that differ only in disclaimer, brand logo or the guest flag are unequal and will usually
 * hash differently.
 */
package app.insurance.model2

import app.content.model.Action
import app.content.model.Image
import java.net.URI

class Offer(
    val title: String,
    val description: String,
    private val disclaimer: String?,
    val action: Action,
    val backgroundImage: Image?,
    private val brandLogoImage: Image?,
    private val isUserGuestOrHardLoggedOut: Boolean,
    val expiryDate: String?,
    val legalUrl: URI?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Offer) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (disclaimer != other.disclaimer) return false
        if (action != other.action) return false
        if (backgroundImage != other.backgroundImage) return false
        if (brandLogoImage != other.brandLogoImage) return false
        if (isUserGuestOrHardLoggedOut != other.isUserGuestOrHardLoggedOut) return false
        if (expiryDate != other.expiryDate) return false
        // java.net.URI equality compares parsed components rather than raw text, so for example a
        // scheme or host that differs only in letter case still matches.
        if (legalUrl != other.legalUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Non-null fields hash directly, nullable ones add 0 when null, and the guest flag adds 1
        // or 0, each folded in with a multiply by 31 in the same order as the equality checks.
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (disclaimer?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        result = 31 * result + (backgroundImage?.hashCode() ?: 0)
        result = 31 * result + (brandLogoImage?.hashCode() ?: 0)
        result = 31 * result + (if (isUserGuestOrHardLoggedOut) 1 else 0)
        result = 31 * result + (expiryDate?.hashCode() ?: 0)
        result = 31 * result + (legalUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The link appears under the key legalURL in this text, so anything that searches this
        // output must use that spelling.
        return "Offer(title=$title, description=$description, disclaimer=$disclaimer, action=$action, backgroundImage=$backgroundImage, brandLogoImage=$brandLogoImage, isUserGuestOrHardLoggedOut=$isUserGuestOrHardLoggedOut, expiryDate=$expiryDate, legalURL=$legalUrl)"
    }
}
