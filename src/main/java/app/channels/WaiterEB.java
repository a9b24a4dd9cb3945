/*
 * Holds one Waiter and shows it in toString as WaiterEB(...).
 */
package app.channels;

import kotlinx.coroutines.Waiter;

final class WaiterEB {
    public final        Waiter waiter;


    public WaiterEB(Waiter waiter) {


        this.waiter = waiter;


    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
