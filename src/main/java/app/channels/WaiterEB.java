package app.channels;

import ys.g3_2;

final class WaiterEB {
    /**
     * Holds one waiter; toString includes its string form.
     */
    public final        g3_2 waiter;


    public WaiterEB(g3_2 waiter) {


        this.waiter = waiter;


    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
