package app.sensor

/**
 * The uploader of the collected tables: all of them, or only the named ones.
 */
interface CollectorStore {
    suspend fun uploadAllTables()

    suspend fun removeByIds(vararg tableNames: String)
}
