// Stand-in for com.google.android.gms.tapandpay.issuer.PushTokenizeRequest's builder as the app
// uses it (Google's TapAndPay SDK, play-services-tapandpay, which the package registry does not
// serve): the card's opaque payment data, network, token provider, display name, last digits and
// the cardholder's address sent to the wallet for push provisioning.
package com.google.android.gms.tapandpay.issuer;

public final class TokenizeRequest {
    private final byte[] opaquePaymentCard;
    private final int cardNetwork;
    private final int tokenServiceProvider;
    private final String displayName;
    private final String lastDigits;
    private final UserAddress userAddress;

    private TokenizeRequest(Builder builder) {
        this.opaquePaymentCard = builder.opaquePaymentCard;
        this.cardNetwork = builder.cardNetwork;
        this.tokenServiceProvider = builder.tokenServiceProvider;
        this.displayName = builder.displayName;
        this.lastDigits = builder.lastDigits;
        this.userAddress = builder.userAddress;
    }

    public byte[] getOpaquePaymentCard() { return opaquePaymentCard; }
    public int getCardNetwork() { return cardNetwork; }
    public int getTokenServiceProvider() { return tokenServiceProvider; }
    public String getDisplayName() { return displayName; }
    public String getLastDigits() { return lastDigits; }
    public UserAddress getUserAddress() { return userAddress; }

    public static final class Builder {
        private byte[] opaquePaymentCard;
        private int cardNetwork;
        private int tokenServiceProvider;
        private String displayName;
        private String lastDigits;
        private UserAddress userAddress;

        public Builder setOpaquePaymentCard(byte[] opaquePaymentCard) { this.opaquePaymentCard = opaquePaymentCard; return this; }
        /**
         * The SDK's PushTokenizeRequest.Builder names this setter setNetwork; in this stub it is
         * setCardNetwork, and the built class is TokenizeRequest rather than PushTokenizeRequest.
         */
        public Builder setCardNetwork(int cardNetwork) { this.cardNetwork = cardNetwork; return this; }
        public Builder setTokenServiceProvider(int tokenServiceProvider) { this.tokenServiceProvider = tokenServiceProvider; return this; }
        public Builder setDisplayName(String displayName) { this.displayName = displayName; return this; }
        public Builder setLastDigits(String lastDigits) { this.lastDigits = lastDigits; return this; }
        public Builder setUserAddress(UserAddress userAddress) { this.userAddress = userAddress; return this; }

        public TokenizeRequest build() {
            return new TokenizeRequest(this);
        }
    }
}
