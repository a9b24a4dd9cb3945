package app.cards.model;

/** The card lock state. */
public enum CardLockState {
  // card is locked
  LOCKED("Locked"),
  // card is unlocked
  UNLOCKED("Unlocked"),
  // card is in cool off state
  COOLOFF("CoolOff");

  private final String lockStateType;

  CardLockState(String lockStateType) {
    this.lockStateType = lockStateType;
  }

  /**
   * This returns the mixed-case string, not name(); for example, COOLOFF gives "CoolOff".
   */
  public final String getLockStateType() {
    return this.lockStateType;
  }
}
