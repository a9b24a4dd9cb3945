package api.core;

/**
 * Marker subtype of Observer2 that adds no members of its own.
 */
public interface Listener extends Observer2 {
    interface Callback2 extends Observer2 {
    }
}
