package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a subscriber field that app.lifecycle.SubscriberBinder clears and disposes with its owner;
 * kept at runtime because the binder finds the fields by reflection.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ObservedAnnotation {
}
