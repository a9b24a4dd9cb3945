package app.account.summary

/**
 * Common supertype of the items shown in an account summary list.
 */
abstract class AccountSummaryBase
