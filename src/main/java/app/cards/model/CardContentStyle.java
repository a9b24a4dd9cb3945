package app.cards.model;

/** The style of the card content. */
public enum CardContentStyle {
  // general style
  GENERAL,
  // general content style with divider line
  GENERAL_WITH_DIVIDER,
  // header style
  HEADER,
  // learn more style
  LEARN_MORE,
  // notes
  NOTES
}
