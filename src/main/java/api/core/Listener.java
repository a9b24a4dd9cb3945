/*
 * RxJava Observer subtype with a nested Observer subtype; neither adds methods.
 */
package api.core;

import io.reactivex.rxjava3.core.Observer;

public interface Listener extends Observer {
    interface Callback2 extends Observer {
    }
}
