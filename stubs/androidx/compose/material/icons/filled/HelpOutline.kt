// Stands in for Icons.Filled.HelpOutline of androidx.compose.material:material-icons-extended, which
// is not on the build's class path. Remove this file once that library is added to the pom.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes

private var helpOutlineIcon: ImageVector? = null

val Icons.Filled.HelpOutline: ImageVector
    get() = helpOutlineIcon ?: materialIcon(name = "Filled.HelpOutline") {
        addPath(
            pathData = addPathNodes(
                "M11,18h2v-2h-2v2zM12,2C6.48,2 2,6.48 2,12s4.48,10 10,10 10,-4.48 10,-10S17.52,2 12,2z" +
                    "M12,20c-4.41,0 -8,-3.59 -8,-8s3.59,-8 8,-8 8,3.59 8,8 -3.59,8 -8,8z" +
                    "M12,6c-2.21,0 -4,1.79 -4,4h2c0,-1.1 0.9,-2 2,-2s2,0.9 2,2c0,2 -3,1.75 -3,5h2c0,-2.25 3,-2.5 3,-5 0,-2.21 -1.79,-4 -4,-4z"
            ),
            fill = SolidColor(Color.Black)
        )
    }.also { helpOutlineIcon = it }
