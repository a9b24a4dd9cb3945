package app.payments.model;

import java.io.Serializable;

/**
 * Implementors must be Serializable, and getLabel is the only extra member.
 */
public interface Describable extends Serializable {

   String getLabel();
}
