/*
 * Downloads an encrypted PDF with FileDownloader to a path built from a directory and fileName,
 * and offers checks a caller can run first: whether that file exists, whether the stored update
 * timestamp is older than updatedAt, and whether free space is more than twice a given size.
 * setListener must be called before startDownload, which otherwise throws. FileDownloader
 * callbacks are turned into progress, stop and completion calls on that listener. On connect, the
 * server's total size is checked again against free space in the constructor's fileDir, and the
 * task is paused if space is short. pauseDownload acts on the task created by the last
 * startDownload.
 */
package com.talnoria.drmpdfview.pdf.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.StatFs
import android.widget.Toast
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

/**
 * 암호화 파일을 다운로드 받기 위한 클래스
 *
 * @property fileDir 다운로드 받을 PDF가 저장될 경로
 * @property fileName 파일의 이름
 * @property updatedAt 다운로드 받을 PDF의 업데이트 날짜
 * @property downloadUrl 다운로드 받을 PDF의 url 주소
 */
class SecretPDFDownloadManager(
    private val context: Context,
    private val fileDir: File,
    private val fileName: String,
    private val fileSize: Long,
    private val updatedAt: Long,
    private val downloadUrl: String
) {

    /**
     * Assigned by startDownload; pauseDownload throws while it is still null.
     */
    private var baseDownloadTask: BaseDownloadTask? = null
    /**
     * Read only when startDownload builds the callback object.
     */
    private var listener: DownLoadListener? = null

    /**
     * File 존재 유무 판단하는 함수
     * @param fileDir : 파일이 존재하는 경로
     */
    fun isExistPDFFile(fileDir: File): Boolean {
        // Uses the directory passed in, not the constructor's fileDir, together with this
        // manager's fileName.
        return PDFPathConstants.getEncryptedPdfFileObject(fileDir, fileName).exists()
    }

    /**
     * File 업데이트가 필요한지 비교하는 함수
     *
     * @param pref SharedPreferences에 저장된 업데이트 날짜와 비교
     */
    fun isNeedUpdate(pref: SharedPreferences): Boolean {
        // A missing key gives -1, so a file with no stored date counts as needing an update
        // whenever updatedAt is 0 or more.
        val updatedAt = pref.getLong(
            SecretFilePDFUtils.getKeyForUpdatedAt(fileName),
            -1L
        )
        // Example: stored 1000 and updatedAt 2000 gives true; equal values give false.
        return updatedAt < this.updatedAt
    }

    /**
     * 파일의 사이즈에 따라 디바이스 OS 용량이 충분한지 판단하는 함수.
     * DownloadedSize x 2 크기의 여유 용량이 남아 있어야 다운로드를 받아 암호화 PDF 파일이 저장됨.
     *
     * @param fileDir : 파일이 저장되는 경로
     * @param totalSize : 저장할 파일의 용량
     */
    fun isEnoughStorageMemory(fileDir: File, totalSize: Long = fileSize): Boolean {
        Timber.d("isEnoughStorageMemory : $totalSize")
        val stat = StatFs(fileDir.toString())
        // On API 18 and up the long getters are used; below that, each int is widened to Long
        // before multiplying, so the product is computed in 64 bits.
        val avaliableStorage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            stat.blockSizeLong * stat.availableBlocksLong
        } else {
            stat.blockSize.toLong() * stat.availableBlocks.toLong()
        }
        Timber.d("isEnoughStorageMemory : $totalSize \navailableSize : $avaliableStorage")

        // Strict comparison: a 100 MB file needs more than 200 MB free, and exactly 200 MB gives
        // false.
        return totalSize * 2 < avaliableStorage
    }

    /**
     * 다운로드 시작하는 함수
     *
     * @param fileDir 저장 경로
     */
    @Throws(RuntimeException::class)
    fun startDownload(fileDir: File): Int {
        if (listener == null) {
            throw RuntimeException("need setListener(DownLoadListener)")
        }

        // Each call builds a new task that fetches downloadUrl and writes to the encrypted file
        // path for fileDir.
        FileDownloader.setup(context)
        baseDownloadTask = FileDownloader.getImpl()
            .create(downloadUrl)
            .setPath(PDFPathConstants.getEncryptedPdfFileObject(fileDir, fileName).toString())
            .setListener(createPDFDownloadListener(listener!!))

        // Returns the int from start(); the 0 fallback applies only if no task was assigned.
        return baseDownloadTask?.start() ?: 0

    }

    /**
     * 다운로드 멈추는 함수
     */
    fun pauseDownload() {
        // Calling this before startDownload throws.
        if (baseDownloadTask == null) {
            throw RuntimeException("need baseDownloadTask")
        }

        baseDownloadTask?.pause()
    }

    private fun convertISO8601ToTimeMillis(updated_at: String): Long {
        return LocalDateTime.parse(
            updated_at,
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        ).toInstant(ZoneOffset.UTC).toEpochMilli()
    }

    /**
     * Replaces any earlier listener. A task already started keeps the listener captured when it
     * was created.
     */
    fun setListener(listener: DownLoadListener) {
        this.listener = listener
    }

    private fun createPDFDownloadListener(listener: DownLoadListener): FileDownloadListener {
        // Lets the anonymous callback reach the manager's private fileDir and
        // isEnoughStorageMemory.
        val manager = this@SecretPDFDownloadManager
        return object : FileDownloadListener() {
            /**
             * Pending, progress and paused all pass the raw byte counts on with no message.
             */
            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                listener.onSetProgress(soFarBytes, totalBytes, null)
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                listener.onSetProgress(soFarBytes, totalBytes, null)
            }

            override fun completed(task: BaseDownloadTask) {
                // Reports 100/100 with a message first, then passes the task id.
                listener.onSetProgress(100, 100, "다운로드 완료")
                listener.onDownloadComplete(task.id)
            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                listener.onSetProgress(soFarBytes, totalBytes, null)
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                // Errors report a fixed 50/100 with a message; neither onSetStop nor
                // onDownloadComplete is called.
                listener.onSetProgress(50, 100, "다운로드 에러")

            }

            override fun warn(task: BaseDownloadTask) {
            }

            override fun connected(
                task: BaseDownloadTask?,
                etag: String?,
                isContinue: Boolean,
                soFarBytes: Int,
                totalBytes: Int
            ) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes)
                val taskId = task!!.id
                val connectedMessage = String.format(
                    "[connected] id[%d] %s %B %d/%d",
                    taskId,
                    etag,
                    isContinue,
                    soFarBytes,
                    totalBytes,
                )

                Timber.d("PDFDownloadManager $connectedMessage")

                // Checks the server-reported totalBytes, not the constructor's fileSize, against
                // the constructor's fileDir. Example: 300,000,000 bytes needs more than
                // 600,000,000 bytes available.
                if (!manager.isEnoughStorageMemory(
                        fileDir = manager.fileDir,
                        totalSize = totalBytes.toLong()
                    )
                ) {
                    Toast.makeText(context, "디바이스의 용량이 부족합니다.", Toast.LENGTH_SHORT).show()
                    // When space is short, the task is paused and onSetStop is reported in place
                    // of progress.
                    task.pause()
                    listener.onSetStop(soFarBytes, totalBytes, null)
                } else {
                    listener.onSetProgress(soFarBytes, totalBytes, null)
                }
            }

            override fun blockComplete(task: BaseDownloadTask?) {
            }

            override fun retry(
                task: BaseDownloadTask?,
                ex: Throwable?,
                retryingTimes: Int,
                soFarBytes: Int
            ) {
                super.retry(task, ex, retryingTimes, soFarBytes)
            }
        }
    }

    interface DownLoadListener {
        /**
         * message is null for ordinary progress and holds text only on completion or error.
         */
        fun onSetProgress(soFarBytes: Int, totalBytes: Int, message: String?)
        fun onSetStop(soFarBytes: Int, totalBytes: Int, message: String?)
        fun onDownloadComplete(taskId: Int)
    }
}
