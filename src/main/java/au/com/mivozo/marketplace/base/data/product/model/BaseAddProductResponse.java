package au.com.mivozo.marketplace.base.data.product.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class BaseAddProductResponse {
    public static final int $stable = 0;

    /**
     * Subclasses expose the response's supported flag.
     */
    public abstract boolean getSupported();
}
