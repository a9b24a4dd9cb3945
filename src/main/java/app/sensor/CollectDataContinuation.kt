package app.sensor

/**
 * The result is always built from previous. current only supplies a drive id when previous has
 * none.
 */
class CollectDataContinuation {
	// Takes the drive id from the first state when the second one has none.
	operator fun invoke(current: DriveStateProvider.DriveState, previous: DriveStateProvider.DriveState): DriveStateProvider.DriveState = if (previous.driveId == null) previous.copy(driveId = current.driveId) else previous
}
