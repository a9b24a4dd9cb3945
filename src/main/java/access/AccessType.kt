package access

/**
 * How much of the rewards program a member can use. Parsed from the server's access type name,
 * upper-cased (see the rewards data mapper).
 */
enum class AccessType {
    FULL,
    RESTRICTED
}
