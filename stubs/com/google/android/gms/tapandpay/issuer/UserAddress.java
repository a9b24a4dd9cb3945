// Stand-in for com.google.android.gms.tapandpay.issuer.UserAddress from Google's TapAndPay SDK
// (play-services-tapandpay), which the package registry does not serve. Holds the cardholder's
// name, phone and postal address sent along with a push-provisioning request.
package com.google.android.gms.tapandpay.issuer;

/**
 * Unlike the public Play services UserAddress, which also carries further address lines, a company
 * name and an email, this stub keeps only these seven fields.
 */
public final class UserAddress {
    private final String name;
    private final String phoneNumber;
    private final String address1;
    private final String locality;
    private final String administrativeArea;
    private final String countryCode;
    private final String postalCode;

    private UserAddress(Builder builder) {
        this.name = builder.name;
        this.phoneNumber = builder.phoneNumber;
        this.address1 = builder.address1;
        this.locality = builder.locality;
        this.administrativeArea = builder.administrativeArea;
        this.countryCode = builder.countryCode;
        this.postalCode = builder.postalCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getName() { return name; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getAddress1() { return address1; }
    public String getLocality() { return locality; }
    public String getAdministrativeArea() { return administrativeArea; }
    public String getCountryCode() { return countryCode; }
    public String getPostalCode() { return postalCode; }

    public static final class Builder {
        private String name;
        private String phoneNumber;
        private String address1;
        private String locality;
        private String administrativeArea;
        private String countryCode;
        private String postalCode;

        private Builder() {
        }

        public Builder setName(String name) { this.name = name; return this; }
        public Builder setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; return this; }
        public Builder setAddress1(String address1) { this.address1 = address1; return this; }
        public Builder setLocality(String locality) { this.locality = locality; return this; }
        public Builder setAdministrativeArea(String administrativeArea) { this.administrativeArea = administrativeArea; return this; }
        public Builder setCountryCode(String countryCode) { this.countryCode = countryCode; return this; }
        public Builder setPostalCode(String postalCode) { this.postalCode = postalCode; return this; }

        public UserAddress build() {
            return new UserAddress(this);
        }
    }
}
