/*
 * Writes a bitmap into the device's public Pictures collection and picks the MIME type and
 * compression format from the end of the file name. On Android 10 and later, the image goes in
 * through MediaStore with a relative path and is written to the URI it returns. On earlier
 * versions, it is written straight to a file in the public Pictures directory. It returns false
 * only when MediaStore gives back no URI or no stream.
 */
package com.talnoria.mobile_player.extension

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

fun Bitmap.saveAsFile(imageFileName: String, contentResolver: ContentResolver): Boolean {
    val imageDirectoryType = Environment.DIRECTORY_PICTURES
    // Only all-lowercase or all-uppercase endings match, so "a.png" gives image/png, while
    // "a.Png", "a.jpeg" or "a.webp" fall back to JPEG.
    val mimeType = when {
        imageFileName.endsWith("jpg") || imageFileName.endsWith("JPG") -> "image/jpeg"
        imageFileName.endsWith("png") || imageFileName.endsWith("PNG") -> "image/png"
        else -> "image/jpeg"
    }
    // Its branches mirror the MIME check above, so the declared type and the encoded format agree.
    val compressFormat = when {
        imageFileName.endsWith("jpg") || imageFileName.endsWith("JPG") -> Bitmap.CompressFormat.JPEG
        imageFileName.endsWith("png") || imageFileName.endsWith("PNG") -> Bitmap.CompressFormat.PNG
        else -> Bitmap.CompressFormat.JPEG
    }

    val outputStream: OutputStream

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, imageDirectoryType)

        val newItemUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues) ?: return false
        outputStream = contentResolver.openOutputStream(newItemUri) ?: return false
    } else {
        val storageDir = Environment.getExternalStoragePublicDirectory(imageDirectoryType)
        val imageFile = File(storageDir.absolutePath, imageFileName)
        outputStream = FileOutputStream(imageFile)
    }

    // use closes the stream even if compress throws; quality 100 is ignored for PNG, which is
    // lossless.
    outputStream.use { compress(compressFormat, 100, it) }
    return true
}
