/*
 * Registers select clauses, each paired with the block to run. The parameterised form also passes
 * the clause's value of type Q to its block.
 */
package coroutine.select;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface SelectBuilder<R> {
    void selectOnClause(SelectClause0 clause,
                        Function1<? super Continuation<? super R>, ? extends Object> block);

    <Q> void selectOnClauseWithParam(SelectClause1<? extends Q> clause,
                                     Function2<? super Q, ? super Continuation<? super R>, ? extends Object> block);
}
