/*
 * Gives each app screen a fixed analytics name string, kept on the constant and read back through
 * getValue. The enum also exposes its constants as a list built once from values(). The strings
 * are written out by hand rather than derived from the constant names, so a constant's name and
 * its value can differ.
 */
package analytics.screens;

public enum AnalyticsScreen {
    APP_HOME("APP_Home"),
    APP_LOGIN("APP_Login"),
    APP_SSPR("APP_SSPR"),
    APP_NOTIFICATIONS("APP_Notifications"),
    APP_BANKING_HOME("APP_Banking_Home"),
    APP_TRANSACTION_HISTORY("APP_Transaction_History"),
    APP_ACCOUNT_SETTINGS("APP_Account_Settings"),
    APP_ACCOUNT_DETAILS("APP_Account_Details"),
    /**
     * The value need not match the constant name: APP_WEALTH_SUPER carries "APP_Super", so name()
     * cannot stand in for getValue().
     */
    APP_WEALTH_SUPER("APP_Super"),
    APP_INTEREST_SUMMARY("APP_Interest_Summary"),
    APP_OPEN_ACCOUNT("APP_Open_Account"),
    APP_KYC("APP_KYC"),
    /**
     * APP_TRANSFER_SELF maps to "APP_Pay_Someone_Internal", while APP_TRANSFER_SOMEONE on the next
     * line maps to "APP_Pay_Someone", so the two values share a prefix.
     */
    APP_TRANSFER_SELF("APP_Pay_Someone_Internal"),
    APP_TRANSFER_SOMEONE("APP_Pay_Someone"),
    APP_TRANSFER_SOMEONE_SCHEDULED("APP_Pay_Someone_Scheduled"),
    APP_TRANSFER_SOMEONE_NPP("APP_Pay_Someone_NPP"),
    APP_TRANSFER_BPAY("APP_BPAY"),
    APP_ADD_BILLER("APP_Add_Biller"),
    APP_ADD_PAYEE("APP_Add_Payee"),
    APP_MANAGE_PAYID("APP_Manage_PayID"),
    APP_ESTATEMENTS("APP_EStatements"),
    APP_BNPL_ACCOUNT_DETAILS_ACTIVE("APP_BNPL_Account_Details_Active"),
    APP_BNPL_ACCOUNT_DETAILS_COMPLETED("APP_BNPL_Account_Details_Completed"),
    APP_BNPL_FORECAST_PAYMENT("APP_BNPL_Forcast_Payment"),
    APP_BNPL_TRANSACTION_DETAILS("APP_BNPL_Transaction_Details"),
    APP_BNPL_MAKE_PAYMENT("APP_BNPL_Make_Payment"),
    APP_BNPL_MANAGE_SCHEDULE("APP_BNPL_Manage_Schedule"),
    /**
     * Constants with the ACTIVATION_TASK prefix still carry "APP_" values. "APP_Card_PIN" here and
     * "APP_Card_Pin" on APP_CARD_SETUP_PIN differ only in letter case, so a case-insensitive
     * comparison treats them as one name.
     */
    ACTIVATION_TASK_SET_CARD_PIN("APP_Card_PIN"),
    ACTIVATION_TASK_SETUP_GOOGLE_PAY("APP_Manage_Google_Pay"),
    APP_MANAGE_ACCOUNTS("APP_Manage_Banking"),
    APP_MANAGE_CARDS("APP_Manage_Cards"),
    APP_MANAGE_CARD_SETTINGS("APP_Card_Settings"),
    APP_CARD_SETUP_PIN("APP_Card_Pin"),
    APP_LOCK_CARD("APP_Lock_Card"),
    APP_UNLOCK_CARD("APP_Unlock_Card"),
    APP_CARD_GAMBLING_LOCK("APP_Card_Gambling_Lock"),
    APP_CARD_GAMBLING_LOCK_LOCKED("APP_Card_Gambling_Lock_Locked"),
    APP_CARD_GAMBLING_LOCK_UNLOCKED("APP_Card_Gambling_Lock_Unlocked"),
    APP_CARD_GAMBLING_LOCK_COOL_OFF("APP_Card_Gambling_Lock_Cool_Off"),
    APP_ADD_FLEXI_RATE("APP_Add_Flexi_Rate"),
    APP_RELEASE_FLEXI_RATE("APP_Release_Flexi_Rate"),
    APP_INSURANCE("APP_Insurance"),
    APP_REWARDS("APP_Rewards"),
    APP_CHATBOT_SCOUT("APP_Scout"),
    APP_SETTINGS("APP_Settings"),
    APP_PIN("APP_Pin"),
    APP_CHANGE_APP_PIN("APP_Change_App_PIN"),
    APP_LOST_STOLEN_INITIATION("APP_Lost_Stolen_Initiation"),
    APP_LOST_STOLEN_DELIVERY_DETAILS("APP_Lost_Stolen_Delivery_Details"),
    APP_LOST_STOLEN_CONFIRMATION("APP_Lost_Stolen_Confirmation"),
    APP_PAYTO_VIEW("APP_PayTo_View"),
    APP_PAYTO_DETAILS("APP_PayTo_Details"),
    APP_PAYTO_NEW("APP_PayTo_New"),
    APP_PAYTO_AMEND("APP_PayTo_Amend"),
    APP_PAYTO_REQUEST_RESUME("APP_PayTo_Request_Resume"),
    APP_PAYTO_REQUEST_PAUSE("APP_PayTo_Request_Pause"),
    APP_PAYTO_REQUEST_CANCEL("APP_PayTo_Request_Cancel"),
    APP_PAYTO_CHANGE_LINKED("APP_PayTo_Change_Linked"),
    APP_WHATS_NEW_VIEW("APP_What's_New"),
    APP_CARBON_INSIGHTS_PREFERENCES("APP_Carbon_Insights_Preferences"),
    APP_NOTIFICATION_PREFERENCE_SETTINGS_VIEW("APP_ Notification_Settings"),
    APP_INCOMING_PAYMENT_NOTIFICATION_VIEW("APP_Incoming_Payment_Notifications"),
    APP_OUTGOING_PAYMENT_NOTIFICATION_VIEW("APP_Outgoing_Payment_Notifications"),
    APP_DISPUTE_NOT_ME_SELECT_TRANSACTIONS_VIEW("APP_Dispute_Not_Me_Select_Transactions"),
    APP_DISPUTE_NOT_ME_SUBMIT_VIEW("APP_Dispute_Not_Me_Submit"),
    APP_DISPUTE_NOT_ME_CONFIRMATION_VIEW("APP_Dispute_Not_Me_Confirmation");

    /**
     * Built once, when the class is initialised, from the array that values() returns, so every
     * call to getEntries returns this same list.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<AnalyticsScreen> getEntries() {
        return $ENTRIES;
    }

    /**
     * Set once by the constructor and never changed, so each constant always reports the same
     * string.
     */
    private final String value;

    AnalyticsScreen(String value) {
        this.value = value;
    }

    /**
     * Returns the string given in the constant's declaration, for example "APP_Home" for APP_HOME.
     */
    public final String getValue() {
        return value;
    }
}
