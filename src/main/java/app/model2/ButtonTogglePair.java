/*
 * Immutable Serializable pair holding a ResidentWithholdingTax on the left and a
 * NonResidentWithholdingTax on the right. It does not override equals or hashCode, so two pairs
 * are equal only when they are the same object.
 */
package app.model2;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class ButtonTogglePair implements Serializable {
    private final ResidentWithholdingTax left;
    private final NonResidentWithholdingTax right;

    public ButtonTogglePair(ResidentWithholdingTax left, NonResidentWithholdingTax right) {
        this.left = left;
        this.right = right;
    }

    public final NonResidentWithholdingTax getRight() {
        return this.right;
    }

    public final ResidentWithholdingTax getLeft() {
        return this.left;
    }
}
