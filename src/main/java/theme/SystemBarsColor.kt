package theme

import androidx.compose.ui.graphics.Color
import app.theme.AppColors

/** The colour of the help chat's system bars: the chat landing's background. */
val SystemBarsColor: Color = AppColors.captionColor
