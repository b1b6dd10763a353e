/*
 * Reports free space on the internal data partition. Both public methods read the available byte
 * count through StatFs on the data directory. One compares that count with a whole-gigabyte
 * minimum; the other formats it in the largest unit that reaches one.
 */
package com.dorrevex.printer.main.storage

import android.os.Environment
import android.os.StatFs

import com.dorrevex.printer.logic.main.storage.DiskSpaceChecker

internal class DiskSpaceCheckerImpl : DiskSpaceChecker {

    private fun getAvailableInternalStorageBytes(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        return stat.availableBytes
    }

    override fun isEnoughSpaceForPrint(minGb: Int): Boolean {
        val bytesInOneGB: Long = 1024 * 1024 * 1024
        // Because bytesInOneGB is a Long, minGb is widened before multiplying, so 3 gives
        // 3221225472 bytes with no Int overflow.
        val minimalReqSpaceBytes = minGb * bytesInOneGB
        return getAvailableInternalStorageBytes() >= minimalReqSpaceBytes
    }

    override fun readableBytes(): String {
        val kiloBytes = getAvailableInternalStorageBytes() / 1024.0
        val megaBytes = kiloBytes / 1024.0
        val gigaBytes = megaBytes / 1024.0
        // For 512 MB free, gigaBytes is 0.5, so the MB branch is chosen and prints "512.00 MB"
        // using the default locale.
        return when {
            gigaBytes >= 1.0 -> String.format("%.2f GB", gigaBytes)
            megaBytes >= 1.0 -> String.format("%.2f MB", megaBytes)
            else -> String.format("%.2f KB", kiloBytes)
        }
    }
}
