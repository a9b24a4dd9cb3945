package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableWithSessionInfo

interface TableRangeQuery {
    /**
     * Looks up the table ranges for one table and session.
     */
    suspend fun queryTableRanges(tableWithSessionInfo: TableWithSessionInfo): List<TableRange>
}
