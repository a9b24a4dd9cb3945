package app.payments.items

/**
 * A row of the scheduled payments list: a PaymentItem or a DisclaimerItem.
 */
abstract class ScheduledItem
