package app.payid;

/** The PayID type */
public enum PayIdType {
  // the PayID is the mobile phone number
  PHONE,
  // the PayID is the email address
  EMAIL,
  // the PayID is the ABN or ACN number
  ABNACN,
  // the PayID is an organisation ID
  ORGANISATIONID
}
