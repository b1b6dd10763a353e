package com.dorrevex.printer.main.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.dorrevex.printer.R
import java.io.File

class HiPrintFileProvider : FileProvider() {

    companion object {
        fun getUriForFile(context: Context, file: File): Uri {
            val authority = context.getString(R.string.file_provider)
            return try {
                getUriForFile(context, authority, file)
            } catch (_: IllegalArgumentException) { // it seems file is not in path included in provider -> copy it to cache dir and try again
                val cacheFile = File(context.cacheDir, file.name)
                // The copy overwrites any cached file with the same name, so different sources
                // sharing a file name share one cache copy.
                file.copyTo(cacheFile, overwrite = true)
                // This can still throw if the cache directory is not covered by the provider
                // paths.
                getUriForFile(context, authority, cacheFile)
            }
        }
    }
}
