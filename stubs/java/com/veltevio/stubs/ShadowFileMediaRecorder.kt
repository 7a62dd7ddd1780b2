// Stands in for android.media.MediaRecorder, which has no microphone under Robolectric: the output file
// (path, File or FileDescriptor) is remembered, and stop() after start() writes a small M4A header there.
package com.veltevio.stubs

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream

@Implements(MediaRecorder::class)
class ShadowFileMediaRecorder : ShadowMediaRecorder() {
    private var file: File? = null
    private var fd: FileDescriptor? = null

    @Implementation
    override fun setOutputFile(path: String) { file = File(path); fd = null; super.setOutputFile(path) }

    @Implementation
    fun setOutputFile(f: File) = setOutputFile(f.path)

    @Implementation
    override fun setOutputFile(fd: FileDescriptor) { this.fd = fd; file = null; super.setOutputFile(fd) }

    /**
     * Writes fixed bytes rather than recorded audio, unlike Android's MediaRecorder.
     */
    @Implementation
    override fun stop() {
        if (state == STATE_RECORDING) {
            file?.let { it.parentFile?.mkdirs(); it.writeBytes(SchoolPortal.M4A) }
            fd?.let { FileOutputStream(it).write(SchoolPortal.M4A) }
        }
        super.stop()
    }
}
