package flow.internal;

/**
 * Throwing methods for the internal [AbortFlowException].
 */
public final class AbortFlowExceptions {

    /**
     * Checks that current abort exception owned by the correct downstream
     * and throws it if not.
     */
    public static void checkOwnership(AbortFlowException exception, kotlinx.coroutines.flow.FlowCollector<?> owner) {
        // Identity comparison, not equals; when the owner matches, the method returns and nothing
        // is rethrown.
        if (exception.owner != owner) throw exception; // Otherwise proceed
    }
}
