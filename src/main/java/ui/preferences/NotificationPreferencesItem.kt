/*
 * Models one notification preference row: its texts, toggle and section flags, colour resources
 * and an optional list of per-account settings. The enabled and section flags are private vars
 * reached through read-only properties and setters, while title, accounts and the colour ids are
 * public vars. Equality and hashing take every constructor value, so two items with equal values
 * in each field compare equal, and changing any mutable field changes both results.
 */
package ui.preferences

import androidx.annotation.ColorRes
import notification.ToggleTag
import java.math.BigDecimal

class NotificationPreferencesItem(
    val preferenceId: String?,
    val footer: String?,
    private var enabled: Boolean,
    val hasSection: Boolean,
    val sectionTitle: String?,
    var title: String,
    val subtitle: String?,
    val disclaimer: String?,
    val thresholdFooter: String?,
    val header: String?,
    var accounts: List<Account?>?,
    val hasToggle: Boolean,
    val toggleTag: ToggleTag,
    @ColorRes var colorResId: Int,
    @ColorRes var subtitleColorResId: Int,
    private var sectionEnabled: Boolean,
) {
    /**
     * Per-account setting inside a preference: an account id, its own on/off flag and an optional
     * minimum threshold, compared by value.
     */
    class Account(
        val accountId: String,
        var enabled: Boolean,
        var minimumThresholdAmount: BigDecimal?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Account) return false
            if (accountId != other.accountId) return false
            if (enabled != other.enabled) return false
            // BigDecimal equality is scale-sensitive, so 10 and 10.00 count as different
            // thresholds here.
            if (minimumThresholdAmount != other.minimumThresholdAmount) return false
            return true
        }

        /**
         * For example, with enabled true and no threshold the result is (accountId.hashCode() * 31
         * + 1) * 31 + 0.
         */
        override fun hashCode(): Int {
            var result = accountId.hashCode()
            result = 31 * result + (if (enabled) 1 else 0)
            result = 31 * result + (minimumThresholdAmount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Account(" +
                "accountId=$accountId, " +
                "enabled=$enabled, " +
                "minimumThresholdAmount=$minimumThresholdAmount" +
                ")"
    }

    val isEnabled: Boolean get() = enabled

    val isSectionEnabled: Boolean get() = sectionEnabled

    /**
     * sectionEnabled also takes part in equals and hashCode, so the caution on setEnabled holds
     * here too.
     */
    fun setSectionEnabled(sectionEnabled: Boolean) {
        this.sectionEnabled = sectionEnabled
    }

    /**
     * This and the colorResId setter mutate fields used by equals and hashCode; avoid calling them
     * while the item sits in a hashed set or is a map key.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationPreferencesItem) return false
        if (preferenceId != other.preferenceId) return false
        if (footer != other.footer) return false
        if (enabled != other.enabled) return false
        if (hasSection != other.hasSection) return false
        if (sectionTitle != other.sectionTitle) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (disclaimer != other.disclaimer) return false
        if (thresholdFooter != other.thresholdFooter) return false
        if (header != other.header) return false
        // List equality compares Account entries pairwise in order through Account.equals,
        // including null entries; a null list differs from an empty one.
        if (accounts != other.accounts) return false
        if (hasToggle != other.hasToggle) return false
        if (toggleTag != other.toggleTag) return false
        if (colorResId != other.colorResId) return false
        if (subtitleColorResId != other.subtitleColorResId) return false
        if (sectionEnabled != other.sectionEnabled) return false
        return true
    }

    /**
     * Mirrors equals field for field in the same order: each nullable value adds 0 when null, each
     * Boolean adds 1 or 0, and each step multiplies the running total by 31.
     */
    override fun hashCode(): Int {
        var result = preferenceId?.hashCode() ?: 0
        result = 31 * result + (footer?.hashCode() ?: 0)
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + (if (hasSection) 1 else 0)
        result = 31 * result + (sectionTitle?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (disclaimer?.hashCode() ?: 0)
        result = 31 * result + (thresholdFooter?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        // The list hash is built from each Account hash, so editing an account's enabled flag or
        // threshold changes this item's hash as well.
        result = 31 * result + (accounts?.hashCode() ?: 0)
        result = 31 * result + (if (hasToggle) 1 else 0)
        result = 31 * result + toggleTag.hashCode()
        result = 31 * result + colorResId.hashCode()
        result = 31 * result + subtitleColorResId.hashCode()
        result = 31 * result + (if (sectionEnabled) 1 else 0)
        return result
    }

    /**
     * Lists all sixteen fields in constructor order, with accounts printed through each Account's
     * toString.
     */
    override fun toString(): String =
        "NotificationPreferencesItem(" +
            "preferenceId=$preferenceId, " +
            "footer=$footer, " +
            "enabled=$enabled, " +
            "hasSection=$hasSection, " +
            "sectionTitle=$sectionTitle, " +
            "title=$title, " +
            "subtitle=$subtitle, " +
            "disclaimer=$disclaimer, " +
            "thresholdFooter=$thresholdFooter, " +
            "header=$header, " +
            "accounts=$accounts, " +
            "hasToggle=$hasToggle, " +
            "toggleTag=$toggleTag, " +
            "colorResId=$colorResId, " +
            "subtitleColorResId=$subtitleColorResId, " +
            "sectionEnable=$sectionEnabled" +
            ")"
}
