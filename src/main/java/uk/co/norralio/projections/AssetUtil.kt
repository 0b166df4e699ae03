/*
 * Copies a packaged asset byte for byte into a file on the device filesystem, creating the file or
 * overwriting it.
 */
package uk.co.norralio.projections

import android.content.Context

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AssetUtil {

    @Throws(IOException::class)
    fun copyFromAssetsToFile(context: Context, assetPath: String, destinationFile: File) {
        // Any IOException from opening, copying or closing reaches the caller, and both streams
        // are closed either way.
        context.assets.open(assetPath).use { inputStream ->
            val outputStream = BufferedOutputStream(FileOutputStream(destinationFile))
            try {
                BufferedInputStream(inputStream).use { it.copyTo(outputStream) }
            } finally {
                // A failure while closing, such as the last flush, reaches the caller.
                outputStream.close()
            }
        }

    }
}
