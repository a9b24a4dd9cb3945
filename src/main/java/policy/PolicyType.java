package policy;

/**
 * The kind of policy a summary is built for. Only motor and home policies have cover summaries.
 */
public enum PolicyType {
    MOTOR, HOME
}
