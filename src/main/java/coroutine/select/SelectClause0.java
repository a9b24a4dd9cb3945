/*
 * Marker for clauses whose block receives no value; adds no members.
 */
package coroutine.select;

public interface SelectClause0 extends SelectInstance {
}
