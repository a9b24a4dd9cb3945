/*
 * Holds three transfer-entitlement flags that Gson reads from JSON, one each for transfers to
 * self, to others and to a biller. The values are set once and are only read afterwards through
 * the three getters.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

@StabilityInferred(parameters = 0)
public final class TransferEntitlementOptions {
    public static final int $stable = 0;

    /**
     * The JSON keys end in Button while the fields and getters use entitlement names, so renaming
     * a field leaves the key unchanged, but editing a SerializedName value changes which key is
     * read.
     */
    @SerializedName("transferToSelfButton")
    private final boolean isEntitledToTransferToSelf;

    @SerializedName("transferToOtherButton")
    private final boolean isEntitledToTransferToOthers;

    @SerializedName("transferBpayButton")
    private final boolean isEntitledToTransferToBiller;

    public TransferEntitlementOptions(boolean isEntitledToTransferToSelf,
            boolean isEntitledToTransferToOthers, boolean isEntitledToTransferToBiller) {
        this.isEntitledToTransferToSelf = isEntitledToTransferToSelf;
        this.isEntitledToTransferToOthers = isEntitledToTransferToOthers;
        this.isEntitledToTransferToBiller = isEntitledToTransferToBiller;
    }

    public final boolean isEntitledToTransferToBiller() {
        return isEntitledToTransferToBiller;
    }

    public final boolean isEntitledToTransferToOthers() {
        return isEntitledToTransferToOthers;
    }

    public final boolean isEntitledToTransferToSelf() {
        return isEntitledToTransferToSelf;
    }
}
