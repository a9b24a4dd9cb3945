/*
 * Models an activation checklist as a tree of tiers, tasks and actions, with progress held per
 * tier. Every level implements java.io.Serializable, so a tier can be serialized together with its
 * nested tasks and actions.
 */
package activation.checklist

import activation.checklist.model.ActionStyle
import activation.checklist.model.TaskStatus
import activation.checklist.model.TierStatus
import java.io.Serializable
import java.net.URI

/**
 * isTierExpanded is the only mutable property. Because it sits in the primary constructor,
 * toggling it changes the tier's equals and hashCode results.
 */
data class ActivationChecklistTier(
  val id: Int,
  var isTierExpanded: Boolean,
  val status: TierStatus,
  val iconUrl: URI?,
  val title: String,
  val tierCode: String,
  val overview: String,
  val contentDescriptionCollapsed: String,
  val contentDescriptionExpanded: String,
  val tasks: List<ActivationChecklistTask>,
  val progress: Progress,
) : Serializable {
  /**
   * percentageComplete and display are stored separately, and neither is computed from the other
   * here.
   */
  data class Progress(
    val percentageComplete: Int,
    val display: String,
    val shouldDisplayProgress: Boolean,
  ) : Serializable

  /**
   * tierId and tierCode repeat the owning tier's identifiers, so a task read on its own still
   * names its tier.
   */
  data class ActivationChecklistTask(
    val tierId: Int,
    val tierCode: String,
    val id: Int,
    val status: TaskStatus,
    val type: String,
    val imageUrl: URI?,
    val weighting: Int,
    val title: String,
    val taskCode: String,
    val overview: String,
    val detailedDescription: String,
    val contentDescription: String,
    val actions: List<ActivationChecklistAction>,
  ) : Serializable {
    /**
     * Holds an action's flags and its nullable link as plain data, with no behavior of its own.
     */
    data class ActivationChecklistAction(
      val name: String,
      val style: ActionStyle,
      val link: URI?,
      val externalLinkPageTitle: String,
      val shouldMarkTaskComplete: Boolean,
      val shouldLoadInWebview: Boolean,
    ) : Serializable
  }
}
