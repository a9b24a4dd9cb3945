package app.core

/**
 * Data class equality covers all seven fields, including the nullable jsonTree.
 */
data class FilterEngineConfiguration(
        val enableGyro: Boolean,
        val enableMag: Boolean,
        val enablePressure: Boolean,
        val enableGrav: Boolean,
        val enableRawData: Boolean,
        val jsonTree: String?,
        val defaultSampleRate: Int
)
