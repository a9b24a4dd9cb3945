package app.theme

import androidx.compose.ui.unit.Dp

/**
 * Spacing scale in dp. Dp is a value class, so on the JVM each property and getter holds its raw
 * float.
 */
object AppSpacing {
    // Steps are multiples of 4 dp, apart from hairline at 2 dp, and values ascend in declaration
    // order. For example, spacingLg at 24 dp equals spacingMd at 16 dp plus spacingXs at 8 dp.
    val spacingNone: Dp = Dp(0.0f)
    val spacingHairline: Dp = Dp(2.0f)
    val spacingXxs: Dp = Dp(4.0f)
    val spacingXs: Dp = Dp(8.0f)
    val spacingSm: Dp = Dp(12.0f)
    val spacingMd: Dp = Dp(16.0f)
    val spacingMdLarge: Dp = Dp(20.0f)
    val spacingLg: Dp = Dp(24.0f)
    val spacingXl: Dp = Dp(32.0f)
    // spacingXlWide sits between spacingXl at 32 dp and spacingXxl at 40 dp.
    val spacingXlWide: Dp = Dp(36.0f)
    val spacingXxl: Dp = Dp(40.0f)
    val spacingHuge: Dp = Dp(48.0f)
    val spacingGiant: Dp = Dp(64.0f)
    val spacingColossal: Dp = Dp(88.0f)
}
