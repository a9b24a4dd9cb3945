/*
 * Scheduled-list entry that carries only a disclaimer text.
 */
package app.payments.items

class DisclaimerItem(val disclaimer: String) : ScheduledItem()
