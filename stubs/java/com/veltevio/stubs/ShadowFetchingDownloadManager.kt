// Stands in for android.app.DownloadManager, which downloads nothing under Robolectric: enqueue fetches the
// request's URI at once into its destination (the app's cache when none is set); query, getUriForDownloadedFile
// and getMimeTypeForDownloadedFile report the result. Robolectric's ShadowDownloadManager helpers stay available.
package com.veltevio.stubs

import android.app.DownloadManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

@Implements(DownloadManager::class)
class ShadowFetchingDownloadManager : ShadowDownloadManager() {
    class Download(val id: Long, val request: DownloadManager.Request, val status: Int, val reason: Int, val file: File, val mimeType: String?)
    val downloads = linkedMapOf<Long, Download>()

    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long {
        /**
         * Unlike the platform, which queues the request and returns its id at once, this call runs
         * the whole HTTP transfer on the calling thread. A query right after enqueue therefore
         * already shows success or failure, never pending or running.
         */
        val id = super.enqueue(request)
        val sr = Shadow.extract<ShadowRequest>(request)
        val file = sr.destination?.path?.let(::File) ?: File(RuntimeEnvironment.getApplication().cacheDir, "download-$id").also {
            ReflectionHelpers.setField(request, "mDestinationUri", Uri.fromFile(it))
        }
        var status = DownloadManager.STATUS_FAILED; var reason = DownloadManager.ERROR_UNKNOWN; var mime = sr.mimeType?.toString()
        try {
            val c = URL(sr.uri.toString()).openConnection() as HttpURLConnection
            sr.requestHeaders.forEach { c.setRequestProperty(it.first, it.second) }
            if (c.responseCode in 200..299) {
                file.parentFile?.mkdirs()
                c.inputStream.use { i -> file.outputStream().use { i.copyTo(it) } }
                status = DownloadManager.STATUS_SUCCESSFUL; reason = 0
                if (mime == null) mime = c.contentType?.substringBefore(';')
            } else reason = c.responseCode
            c.disconnect()
        } catch (e: Exception) {
            reason = DownloadManager.ERROR_FILE_ERROR.takeIf { e is java.io.FileNotFoundException } ?: DownloadManager.ERROR_UNKNOWN
        }
        sr.status = status
        sr.totalSize = if (file.exists()) file.length() else -1
        sr.bytesSoFar = maxOf(sr.totalSize, 0)
        downloads[id] = Download(id, request, status, reason, file, mime)
        return id
    }

    @Implementation
    override fun query(query: DownloadManager.Query): Cursor {
        val ids = Shadow.extract<ShadowQuery>(query).ids
        val c = MatrixCursor(arrayOf(DownloadManager.COLUMN_ID, DownloadManager.COLUMN_TITLE, DownloadManager.COLUMN_DESCRIPTION,
            DownloadManager.COLUMN_URI, DownloadManager.COLUMN_MEDIA_TYPE, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
            DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_STATUS,
            DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP))
        for (d in downloads.values) {
            if (ids != null && d.id !in ids) continue
            val sr = Shadow.extract<ShadowRequest>(d.request)
            c.addRow(arrayOf<Any?>(d.id, sr.title?.toString(), sr.description?.toString(), sr.uri.toString(), d.mimeType, sr.totalSize,
                Uri.fromFile(d.file).toString(), d.file.path, d.status, d.reason, sr.bytesSoFar, d.file.lastModified()))
        }
        return c
    }

    @Implementation
    fun getUriForDownloadedFile(id: Long): Uri? =
        downloads[id]?.takeIf { it.status == DownloadManager.STATUS_SUCCESSFUL }?.let { Uri.fromFile(it.file) }

    @Implementation
    fun getMimeTypeForDownloadedFile(id: Long): String? = downloads[id]?.mimeType
}
