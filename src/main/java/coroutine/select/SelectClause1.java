/*
 * Marker for clauses yielding a Q to their block; adds no members.
 */
package coroutine.select;

public interface SelectClause1<Q> extends SelectInstance {
}
