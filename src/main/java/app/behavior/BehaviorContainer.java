/*
 * Pairs a height with a CoordinatorLayout in package-visible mutable fields, and toString prints
 * both values.
 */
package app.behavior;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

class BehaviorContainer {
    int behaviorHeight;
    CoordinatorLayout coordinatorLayout;

    /**
     * Leaves behaviorHeight at 0 and coordinatorLayout null until the fields are assigned.
     */
    public BehaviorContainer() {
    }

    public BehaviorContainer(int instanceHeight, CoordinatorLayout coordinatorLayout) {
        this.behaviorHeight = instanceHeight;
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    public String toString() {
        return ("BehaviorContainer{" +
                "behaviorHeight=" + behaviorHeight +
                ", coordinatorLayoutInstance=" + coordinatorLayout +
                "}");
    }
}
