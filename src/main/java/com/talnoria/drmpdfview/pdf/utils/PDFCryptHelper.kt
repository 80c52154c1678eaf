package com.talnoria.drmpdfview.pdf.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 암호화 PDF 복호화와 페이지 비트맵 암호화
 *
 * The PDF comes encrypted with AES/CBC/PKCS5Padding under the lecture's enc_key and
 * enc_init_vector (16 characters), both used as their UTF-8 bytes.
 * The page bitmaps are stored as PNG, encrypted with AES/CBC/PKCS5Padding under a key made for
 * this process and a random IV written before the data: they live only while the viewer is open
 * (PDFPathConstants.clearTempBitmap).
 */
object PDFCryptHelper {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    private val bitmapKey: SecretKey by lazy {
        val generator = KeyGenerator.getInstance("AES")
        generator.init(128)
        generator.generateKey()
    }

    /**
     * Decrypts the downloaded PDF into a plain file for the conversion and returns it. A wrong key
     * or IV ends in an exception, and no plain file is left.
     */
    fun createDecryptedPDFFile(fileDir: File, fileName: String, initVector: String, key: String): File {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE,
            SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(initVector.toByteArray(Charsets.UTF_8)))

        val decryptedFile = PDFPathConstants.getDecryptedPdfFileObject(fileDir, fileName)
        try {
            FileInputStream(PDFPathConstants.getEncryptedPdfFileObject(fileDir, fileName)).use { input ->
                FileOutputStream(decryptedFile).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val size = input.read(buffer)
                        if (size < 0) {
                            break
                        }
                        cipher.update(buffer, 0, size)?.let { output.write(it) }
                    }
                    output.write(cipher.doFinal())
                }
            }
        } catch (e: Exception) {
            decryptedFile.delete()
            throw e
        }
        return decryptedFile
    }

    /**
     * Stores [bitmap] as an encrypted PNG named [fileName] in the preview or the high-quality
     * bitmap directory. The file appears only once it is complete.
     */
    fun saveEncryptBitmap(fileDir: File, fileName: String, bitmap: Bitmap, isPreview: Boolean): File {
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)

        val iv = ByteArray(IV_SIZE)
        SecureRandom().nextBytes(iv)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, bitmapKey, IvParameterSpec(iv))

        val dir = File(getBitmapPath(fileDir, isPreview))
        dir.mkdirs()
        val tempFile = File(dir, "$fileName.tmp")
        FileOutputStream(tempFile).use {
            it.write(iv)
            it.write(cipher.doFinal(png.toByteArray()))
        }
        val file = File(dir, fileName)
        if (!tempFile.renameTo(file)) {
            tempFile.delete()
            throw IllegalStateException("cannot save $file")
        }
        return file
    }

    /** The PNG bytes of a page bitmap saved by [saveEncryptBitmap]. */
    fun getDecryptBitmapByteArray(fileDir: File, fileName: String, isPreview: Boolean): ByteArray {
        val data = File(getBitmapPath(fileDir, isPreview), fileName).readBytes()
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, bitmapKey, IvParameterSpec(data, 0, IV_SIZE))
        return cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE)
    }

    private fun getBitmapPath(fileDir: File, isPreview: Boolean): String {
        return if (isPreview) {
            PDFPathConstants.getPreviewBitmapPath(fileDir)
        } else {
            PDFPathConstants.getHighQualityBitmapPath(fileDir)
        }
    }
}
