package app.channels;

import dt.e0_2;

import ys.g3_2;

final class SelectWrapper<E> implements g3_2 {


    public final        ys.o_2<ChannelStatus<? extends E>> onReceiveDelegate;


    public SelectWrapper(ys.o_2<? super ChannelStatus<? extends E>> onReceive) {


        // The unchecked cast only changes the static type; the same object is stored and
        // forwarded.
        this.onReceiveDelegate = (ys.o_2<ChannelStatus<? extends E>>) onReceive;

    }

    @Override
    public void c(e0_2<?> select, int index) {
        onReceiveDelegate.c(select, index);
    }
}
