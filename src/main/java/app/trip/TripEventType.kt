/*
 * Defines each trip event kind as a singleton carrying a name string plus string-resource ids for
 * title, description, icon and color. Each object exists once, so comparing two event types checks
 * identity, not name. Some kinds reuse another kind's name and text resources and differ only in
 * colorRes, so the name alone cannot tell them apart.
 */
package app.trip

import androidx.annotation.StringRes
import app.res.StringResources

// All trip events
sealed class TripEventType(
  val name: String,
  @StringRes val titleRes: Int,
  @StringRes val descriptionRes: Int,
  @StringRes val iconRes: Int,
  @StringRes val colorRes: Int,
) {
  object DistractionEvent : TripEventType(
      name = "DISTRACTION_EVENT_TYPE",
      titleRes = StringResources.distractionEventTitle,
      descriptionRes = StringResources.distractionEventDescription,
      iconRes = StringResources.distractionEventIcon,
      colorRes = StringResources.distractionEventTitle
  )

  /**
   * Each object passes named arguments, so the order written here need not follow the
   * constructor's parameter order.
   */
  object HardBrakingEvent : TripEventType(
      name = "HARD_BRAKING_EVENT_TYPE",
      titleRes = StringResources.hardBrakingEventTitle,
      descriptionRes = StringResources.hardBrakingEventDescription,
      iconRes = StringResources.hardBrakingEventIcon,
      colorRes = StringResources.hardBrakingEventTitle
  )

  object CorneringEvent : TripEventType(
      name = "CORNERING_EVENT_TYPE",
      titleRes = StringResources.corneringEventTitle,
      descriptionRes = StringResources.corneringEventDescription,
      iconRes = StringResources.corneringEventIcon,
      colorRes = StringResources.corneringEventColor
  )

  /**
   * HighAccelerationEvent below reuses this name and every resource except colorRes.
   */
  object AccelerationEvent : TripEventType(
      name = "ACCELERATION_EVENT_TYPE",
      titleRes = StringResources.accelerationEventTitle,
      descriptionRes = StringResources.accelerationEventDescription,
      iconRes = StringResources.accelerationEventIcon,
      colorRes = StringResources.accelerationEventColor
  )

  /**
   * Compare against the object itself rather than its name, since AccelerationEvent yields the
   * same name string.
   */
  object HighAccelerationEvent : TripEventType(
      name = "ACCELERATION_EVENT_TYPE",
      titleRes = StringResources.accelerationEventTitle,
      descriptionRes = StringResources.accelerationEventDescription,
      iconRes = StringResources.accelerationEventIcon,
      colorRes = StringResources.highAccelerationEventColor
  )

  object SevereBrakingEvent : TripEventType(
      name = "SEVERE_BRAKING_EVENT_TYPE",
      titleRes = StringResources.severeBrakingEventTitle,
      descriptionRes = StringResources.severeBrakingEventDescription,
      iconRes = StringResources.severeBrakingEventIcon,
      colorRes = StringResources.severeBrakingEventTitle
  )

  // Same parameters as CorneringEvent except colorRes
  object SharpCorneringEvent : TripEventType(
      name = "CORNERING_EVENT_TYPE",
      titleRes = StringResources.corneringEventTitle,
      descriptionRes = StringResources.corneringEventDescription,
      iconRes = StringResources.corneringEventIcon,
      colorRes = StringResources.sharpCorneringEventColor
  )

  /**
   * SpeedingEvent is the last subtype, so a when over TripEventType must cover all eight objects
   * to be exhaustive without an else branch.
   */
  object SpeedingEvent : TripEventType(
      name = "SPEEDING_EVENT_TYPE",
      titleRes = StringResources.speedingEventTitle,
      descriptionRes = StringResources.speedingEventDescription,
      iconRes = StringResources.speedingEventIcon,
      colorRes = StringResources.speedingEventTitle
  )
}
