package app.content.model;

/**
 * A rewards program.
 */
public enum RewardsProgram {
  /**
   * Renaming a constant changes its name() and valueOf() results.
   */
  MIVOZO_BENEFITS,
  AAMI_LUCKY_CLUB,
  MIVOZO_VISITOR
}
