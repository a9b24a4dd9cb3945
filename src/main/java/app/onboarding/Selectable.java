/*
 * Contract for items that report both a selected state and an enabled state.
 */
package app.onboarding;

public interface Selectable {
    boolean isSelected();
    boolean isEnabled();

}
