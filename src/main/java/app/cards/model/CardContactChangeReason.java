package app.cards.model;

/** Whether the customer recently updated their contact details. **/
public enum CardContactChangeReason {
  //the customer does not recently update their contact details
  GENERAL,
  //the customer recently updated their contact details
  MOVED_RECENTLY
}
