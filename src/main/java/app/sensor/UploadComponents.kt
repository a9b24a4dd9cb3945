/*
 * Groups the uploader, heartbeat trigger and tick-file upload facade into one holder.
 */
package app.sensor

class UploadComponents(
    val uploader: CollectorStore,
    val heartbeatTriggerer: SuspendHandler,
    val tickFileUploadFacade: SuspendDataSource,
)
