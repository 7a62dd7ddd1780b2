package com.veltevio.veltevio.ui.tabs

import android.app.DownloadManager
import android.content.Context
import android.os.Handler
import android.widget.Toast

// Polls the download status every 500 ms until it has either succeeded or failed (or is gone).
class DownloadStatusCheck internal constructor(
    private val downloadId: Long,
    private val dm: DownloadManager,
    private val context: Context,
    private val fileName: String,
    private val isImage: Boolean,
    private val handler: Handler
) : Runnable {
    override fun run() {
        try {
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = dm.query(query)
            var status = -1
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    if (statusIndex >= 0) {
                        status = cursor.getInt(statusIndex)
                    }
                }
                cursor.close()
            }
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    openDownloadedFile(context, dm, downloadId, fileName, isImage)
                }
                DownloadManager.STATUS_FAILED, -1 -> {
                    Toast.makeText(context, "دانلود فایل ناموفق بود.", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    handler.postDelayed(this, 500)
                }
            }
        } catch (e: Exception) {
            Toast.makeText(context, "خطا در بررسی وضعیت دانلود: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
