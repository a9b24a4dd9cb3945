// Stand-in for com.google.android.gms.tapandpay.issuer.TokenStatus from Google's TapAndPay SDK
// (play-services-tapandpay), which the package registry does not serve: a wallet token's state.
package com.google.android.gms.tapandpay.issuer;

public final class TokenStatus {
    private final int tokenState;
    private final boolean selected;

    public TokenStatus(int tokenState, boolean selected) {
        this.tokenState = tokenState;
        this.selected = selected;
    }

    public int getTokenState() { return tokenState; }
    public boolean isSelected() { return selected; }
}
