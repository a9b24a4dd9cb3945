package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a subscriber field (a ResettableDisposable) of a view model or presenter, so that
 * app.lifecycle.SubscriberBinder finds it by reflection to clear or dispose it. Kept at runtime.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ObservedAnnotation {
}
