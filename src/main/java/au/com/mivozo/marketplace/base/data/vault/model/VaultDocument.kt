/*
 * Holds one mutable image string, which is empty until set.
 */
package au.com.mivozo.marketplace.base.data.vault.model

internal data class VaultDocument(var image: String = "")
