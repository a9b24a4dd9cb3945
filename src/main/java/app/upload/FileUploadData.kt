/*
 * Carries an upload's optional bitmap preview, drawable icon id, file name, path and extension.
 */
package app.upload

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

data class FileUploadData(val bitmap: Bitmap?,
                          @DrawableRes val fileIcon: Int,
                          val fileName: String,
                          val filePath: String = "",
                          val fileExtension: String = "")
