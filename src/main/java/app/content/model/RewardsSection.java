package app.content.model;

/** The rewards section in the app */
public enum RewardsSection {
  /**
   * Constant order sets ordinal(), and renaming a constant changes valueOf() lookups.
   */
  SHOP_REWARDS,
  SEARCH_REWARDS,
  MY_PURCHASES,
  MANAGE_EWALLET,
  REWARDS_PROFILE,
  PAYMENT_METHODS,
  EWALLET_ACTIVITY
}
