package flow.internal;

/**
 * Throwing methods for the internal [AbortFlowException].
 */
public final class AbortFlowExceptions {

    /**
     * Checks that current abort exception owned by the correct downstream
     * and throws it if not.
     */
    public static void checkOwnership(AbortFlowException exception, bt.h_2<?> owner) {
        // Identity comparison, not equals; when the owner matches, the method returns and nothing
        // is rethrown.
        if (exception.owner != owner) throw exception; // Otherwise proceed
    }
}
