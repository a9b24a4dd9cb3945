package insurance;

/**
 * The insurance screen a flow was opened from. Travels as a Serializable intent extra
 * (AddPolicyActivity's "intent_extra_navigation_from") and picks the analytics events the add-policy
 * presenter sends.
 */
public enum InsuranceScreen {
    INSURANCE_HOME_SCREEN,
    MANAGE_INSURANCE_SCREEN
}
