/*
 * Holds one value-producing select clause: a clause object plus three callbacks. All are set once
 * in the constructor and returned as they are by the SelectInstance getters.
 */
package coroutine.select;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SelectClause1Impl<Q> implements SelectClause1<Q> {

  /**
   * Opaque to this class; it is only returned by getClauseObject.
   */
  private final Object clauseObject;
  private final Function3<Object, SelectContinuation<?>, Object, Unit> tryRegisterFn;
  private final Function3<Object, Object, Object, Object> processResultFn;
  private final Function3<SelectContinuation<?>, Object, Object, Function1<Throwable, Unit>> onCancellationFn;

  public SelectClause1Impl(Object clauseObject,
                            Function3<Object, ? super SelectContinuation<?>, Object, Unit> tryRegisterFn,
                            Function3<Object, Object, Object, ? extends Object> processResultFn,
                            Function3<? super SelectContinuation<?>, Object, Object, ? extends Function1<? super Throwable, Unit>> onCancellationFn) {
    this.clauseObject = clauseObject;
    // These casts are unchecked: generics are erased at run time, so they never fail here. A
    // callback of the wrong shape would fail later, when it is invoked.
    this.tryRegisterFn = (Function3<Object, SelectContinuation<?>, Object, Unit>) (Function3) tryRegisterFn;
    this.processResultFn = (Function3<Object, Object, Object, Object>) processResultFn;
    this.onCancellationFn = (Function3<SelectContinuation<?>, Object, Object,
            Function1<Throwable, Unit>>) (Function3) onCancellationFn;
  }

  /**
   * The getters return the stored callback objects themselves.
   */
  @Override public Function3<Object, SelectContinuation<?>, Object, Unit> tryRegisterFn() {
    return tryRegisterFn; }

  @Override public Function3<SelectContinuation<?>, Object, Object, Function1<Throwable, Unit>> onCancellationFn() {
    return onCancellationFn; }

  @Override public Function3<Object, Object, Object, Object> processResultFn() {
    return processResultFn; }

  @Override public Object getClauseObject() { return clauseObject; }
}
