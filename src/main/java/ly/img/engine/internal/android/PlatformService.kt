/*
 * Supplies the engine with app directories, the package name and memory figures, exposed as static
 * methods through JvmStatic. prepareInternalDir must run first: it assigns both cached directory
 * paths on an IO coroutine, and until then their getters and the derived directory helpers throw
 * UninitializedPropertyAccessException. Callers can wait on prepareJob. The same job rebuilds an
 * icu folder from bundled assets and empties the resources directory.
 */
package ly.img.engine.internal.android

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal object PlatformService {
    private const val WORKING_DIRECTORY_NAME = "ly.img.engine"
    private const val TAG = "PlatformService"

    /**
     * Looked up from the application context on every access, not stored.
     */
    private val activityManager: ActivityManager
        get() = ApplicationContextHolder.applicationContext.getSystemService(
            Context.ACTIVITY_SERVICE,
        ) as ActivityManager

    // Set by prepareInternalDir
    @Volatile
    internal lateinit var cachedWorkingDirectory: String

    @JvmStatic
    fun getCurrentWorkingDirectory(): String = cachedWorkingDirectory

    @JvmStatic
    fun getAppPackageName(): String = ApplicationContextHolder.applicationContext.packageName

    // Set by prepareInternalDir
    @Volatile
    internal lateinit var cachedTempDirectory: String

    @JvmStatic
    fun getTempDirectory(): String = cachedTempDirectory

    @JvmStatic
    fun getUsedMemoryInBytes(): Long {
        val memoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
        // One pid is passed, so index 0 is this process. totalPss is in kilobytes: 51200 becomes
        // 52,428,800 bytes.
        return memoryInfo[0].totalPss.toLong() * 1024
    }

    @JvmStatic
    fun getAvailableMemoryInBytes(): Long = ActivityManager.MemoryInfo().let {
        activityManager.getMemoryInfo(it)
        it.availMem
    }

    /**
     * These paths come from the working directory, so they need prepareInternalDir to have
     * assigned it.
     */
    fun getScenesDirectory() = File(getCurrentWorkingDirectory(), "tempScenes")
    fun getResourcesDirectory() = File(getCurrentWorkingDirectory(), "tempRes")
    fun getVideosDirectory() = File(getCurrentWorkingDirectory(), "videos")

    @Suppress("unused")
    private fun getResourcesInvalidDirectory() = File(getCurrentWorkingDirectory(), "tempResInvalid")

    var prepareJob: Job? = null
    fun prepareInternalDir() {
        prepareJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Paths are assigned before any file work, so the getters still work if copying
                // fails later.
                cachedTempDirectory = ApplicationContextHolder.applicationContext.cacheDir.path
                val workingDir = File(ApplicationContextHolder.applicationContext.filesDir, WORKING_DIRECTORY_NAME)
                cachedWorkingDirectory = workingDir.path
                workingDir.mkdirs()

                val icuDir = File(workingDir, "ly.img.cesdk/icu")
                // Deleting before recreating ensures no files from earlier runs remain beside the
                // freshly copied assets.
                icuDir.deleteRecursively()
                icuDir.mkdirs()

                ApplicationContextHolder.applicationContext.assets.let { assets ->
                    val icuAssetPath = "ly.img.cesdk/icu"
                    // A null listing is treated as no files.
                    for (file in assets.list(icuAssetPath) ?: emptyArray<String>()) {
                        assets.open("$icuAssetPath/$file").use { input ->
                            FileOutputStream(File(icuDir, file)).use { output ->
                                input.copyTo(output)
                            }
                        }
                    }
                }

                getResourcesDirectory().run {
                    // The resources directory starts empty on every preparation.
                    deleteRecursively()
                    mkdirs()
                }
            } catch (e: Exception) {
                LoggerService.e(TAG, "prepareInternalDir failed", e)
            }
        }
    }
}
