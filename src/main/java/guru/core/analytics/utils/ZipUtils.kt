/*
 * Builds a ZIP archive from a single file or a whole directory tree, streaming each file through
 * an 8 KB buffer. zip opens the output and, for a directory, writes a root folder entry and hands
 * off to addDirectoryToZip, which recurses and names entries by cutting a fixed prefix length off
 * each path. Failures are logged and reported as false, and streams are closed in finally blocks.
 */
package guru.core.analytics.utils

import io.IoUtils
import logging.AppLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    private fun String.getLastPathSegment(): String {
        val pathSegments = split("/")
        // For "/data/logs" this yields "logs", while a trailing slash yields an empty last
        // segment.
        return if (pathSegments.isEmpty()) {
            ""
        } else pathSegments[pathSegments.size - 1]
    }

    /**
     * Compress a file or the files in a given directory and create a ZIP file
     * @param sourcePath The absolute path of the file or directory to be compressed
     * @param destFile The absolute path of the ZIP file created
     * @return true if the ZIP file was created successfully
     */
    fun zip(sourcePath: String, destFile: String): Boolean {
        val sourceFile = File(sourcePath)
        var inputStream: BufferedInputStream? = null
        var zipOutputStream: ZipOutputStream? = null
        return try {
            zipOutputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(destFile)))
            if (sourceFile.isDirectory) {
                val path = sourceFile.absolutePath.getLastPathSegment() + "/"
                zipOutputStream.putNextEntry(ZipEntry(path))
                // trimSize is the parent path length plus the separator, so for /data/files/logs
                // the 12-character prefix /data/files/ is cut, giving entries like logs/main.log.
                addDirectoryToZip(zipOutputStream, sourceFile, sourceFile.parent.length + 1)
            } else {
                val buffer = ByteArray(8192)
                inputStream = BufferedInputStream(
                    FileInputStream(sourcePath),
                    buffer.size
                )
                val entry = ZipEntry(sourcePath.getLastPathSegment())
                zipOutputStream.putNextEntry(entry)
                var length: Int
                while (inputStream.read(buffer, 0, buffer.size)
                        .also { length = it } != -1
                ) {
                    zipOutputStream.write(buffer, 0, length)
                }
            }
            zipOutputStream.flush()
            true
        } catch (e: Exception) {
            // Exceptions from nested entries also end up here, and the method returns false
            // without removing the partly written destination file.
            AppLog.error(e, "Zip exception")
            false
        } finally {
            inputStream?.let { IoUtils.closeQuietly(it) }
            zipOutputStream?.let { IoUtils.closeQuietly(it) }
        }
    }

    @Throws(IOException::class)
    private fun addDirectoryToZip(zip: ZipOutputStream, folder: File, trimSize: Int) {
        // A null listing is treated as empty, so such a folder adds no entries beyond its own.
        val files = folder.listFiles() ?: arrayOf<File>()
        for (file in files) {
            if (file.isDirectory) {
                val name = file.path.substring(trimSize)
                zip.putNextEntry(ZipEntry("$name/"))
                addDirectoryToZip(zip, file, trimSize)
                continue
            }
            val buffer = ByteArray(8192)
            val unmodifiedFilePath = file.path
            val relativePath = unmodifiedFilePath.substring(trimSize)
            val fileInputStream = FileInputStream(unmodifiedFilePath)
            var bufferedInputStream: BufferedInputStream? = null
            try {
                bufferedInputStream = BufferedInputStream(fileInputStream, buffer.size)
                val entry = ZipEntry(relativePath)
                zip.putNextEntry(entry)
                var length: Int
                while (bufferedInputStream.read(buffer, 0, buffer.size)
                        .also { length = it } != -1
                ) {
                    zip.write(buffer, 0, length)
                }
                zip.flush()
            } finally {
                // Each file's streams are closed before the next entry is written, while
                // exceptions still propagate to zip.
                IoUtils.closeQuietly(fileInputStream)
                IoUtils.closeQuietly(bufferedInputStream)
            }
        }
    }
}
