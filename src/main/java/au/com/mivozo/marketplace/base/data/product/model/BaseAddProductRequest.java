package au.com.mivozo.marketplace.base.data.product.model;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class BaseAddProductRequest {
    public static final int $stable = 0;

    /**
     * Subclasses state which product type the request adds.
     */
    public abstract String getProductType();
}
