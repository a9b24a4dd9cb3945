// Stands in for Icons.Filled.Chat of androidx.compose.material:material-icons-extended, which is not
// on the build's class path. Remove this file once that library is added to the pom.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes

private var chatIcon: ImageVector? = null

val Icons.Filled.Chat: ImageVector
    get() = chatIcon ?: materialIcon(name = "Filled.Chat") {
        addPath(
            pathData = addPathNodes(
                "M20,2H4c-1.1,0 -1.99,0.9 -1.99,2L2,22l4,-4h14c1.1,0 2,-0.9 2,-2V4c0,-1.1 -0.9,-2 -2,-2z" +
                    "M6,9h12v2H6V9zM14,14H6v-2h8v2zM18,8H6V6h12v2z"
            ),
            fill = SolidColor(Color.Black)
        )
    }.also { chatIcon = it }
