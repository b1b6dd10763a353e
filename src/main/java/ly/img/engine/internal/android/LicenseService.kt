/*
 * Unlocks the engine with a license string by passing it straight through, reusing a license
 * cached for the same API key, or fetching a fresh one over HTTP. unlock runs under one mutex. It
 * builds SessionMetadata from the key, a non-empty user id and the device's secure-settings ID,
 * then hands a license to engineUnlock. Short keys depend on fetchLicense, which posts a JSON body
 * with OkHttp and turns the asynchronous callback into a suspending call. Results persist through
 * StorageService under two keys, and a cache hit also starts a background refresh that the next
 * short-key call cancels.
 */
package ly.img.engine.internal.android

import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ly.img.engine.internal.model.SessionMetadata
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal object LicenseService {
    private const val INTERNAL_ERROR = "This looks like an internal error. Please contact support."
    /**
     * Serializes unlock calls so cache reads and writes and the replacement of backgroundFetchJob
     * never interleave between two callers.
     */
    private val mutex = Mutex()

    // Storage keys for the cached license and the API key it was fetched for
    private const val IMG_LY_LICENSE_KEY = "img_ly_license_key"
    private const val IMG_LY_API_KEY_KEY = "img_ly_api_key_key"

    private fun getCachedLicense(): String? =
        StorageService.loadOrNull(IMG_LY_LICENSE_KEY)

    private fun setCachedLicense(newValue: String) =
        StorageService.save(IMG_LY_LICENSE_KEY, newValue)

    private fun getCachedApiKey(): String? =
        StorageService.loadOrNull(IMG_LY_API_KEY_KEY)

    private fun setCachedApiKey(newValue: String) =
        StorageService.save(IMG_LY_API_KEY_KEY, newValue)

    /**
     * Holds the latest background refresh. It is replaced on each cache hit and cancelled at the
     * start of the next short-key unlock.
     */
    private var backgroundFetchJob: Job? = null

    suspend fun unlock(okHttpClient: OkHttpClient, license: String, userId: String?, engineUnlock: (String) -> Unit): SessionMetadata {
        mutex.withLock {
            // An empty user id counts as absent, so it is also left out of the request JSON.
            val sanitizedUserId = userId?.takeIf { it.isNotEmpty() }
            @Suppress("HardwareIds")
            val deviceId = runCatching {
                Settings.Secure.getString(
                    ApplicationContextHolder.applicationContext.contentResolver,
                    Settings.Secure.ANDROID_ID,
                )
            }.getOrNull()?.takeIf { it.isNotEmpty() }

            val sessionMetadata = SessionMetadata(
                apiKey = license,
                userId = sanitizedUserId,
                deviceId = deviceId,
            )
            // An empty license is handed to the engine directly
            if (license.isEmpty()) {
                engineUnlock(license)
            }
            // A full license key is handed to the engine directly
            else if (license.length >= 128) {
                engineUnlock(license)
            } else {
                // Cancels an earlier refresh so it cannot store a result after this call;
                // runCatching keeps a cancellation problem from aborting unlock.
                runCatching { backgroundFetchJob?.cancel() }
                runCatching {
                    // If the API key has changed we need to fetch the license again anyway
                    require(license == getCachedApiKey())
                    val cachedLicense = requireNotNull(getCachedLicense())
                    engineUnlock(cachedLicense)
                }.apply {
                    // Also reached if engineUnlock throws on the cached license, so a rejected
                    // cached value falls back to a fresh fetch.
                    if (isFailure) {
                        // If we have no cached value we need to synchronously fetch the license
                        val newLicense = fetchLicense(okHttpClient, license, sanitizedUserId, deviceId)
                        // Key and license are stored together so the next call with the same key
                        // takes the cache path.
                        setCachedApiKey(license)
                        setCachedLicense(newLicense)
                        engineUnlock(newLicense)
                    } else {
                        // Fetch the license in the background
                        backgroundFetchJob = CoroutineScope(Job()).launch {
                            runCatching {
                                setCachedLicense(fetchLicense(okHttpClient, license, sanitizedUserId, deviceId))
                            }
                        }
                    }
                }
            }
            return sessionMetadata
        }
    }

    /**
     * Resumes with the response body for a 2xx status that has a body; every other outcome resumes
     * with an IllegalStateException.
     */
    private suspend fun fetchLicense(okHttpClient: OkHttpClient, license: String, userId: String?, deviceId: String?) =
        JSONObject().apply {
            put("apiKey", license)
            if (userId != null) put("userId", userId)
            if (deviceId != null) put("deviceId", deviceId)
        }.toString().let { jsonBody ->
            suspendCancellableCoroutine<String> { continuation ->
                okHttpClient.newCall(
                    Request.Builder()
                        .header("Content-Type", "application/json")
                        .post(jsonBody.toRequestBody(null))
                        .url("https://api.img.ly/activate")
                        .build(),
                ).enqueue(
                    object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            continuation.resumeWithException(IllegalStateException(licenseError(e.message), e))
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // use closes the response after the single body read, on both
                            // branches.
                            response.use {
                                val body = it.body?.string()
                                if (it.isSuccessful && body != null) {
                                    continuation.resume(body)
                                } else {
                                    continuation.resumeWithException(
                                        IllegalStateException(licenseError(body ?: INTERNAL_ERROR)),
                                    )
                                }
                            }
                        }
                    },
                )
            }
        }

    private const val TAG = "LicenseService"
    private const val LICENSE_VALIDATION_FAILED = "License validation failed."

    /**
     * For example, licenseError("timeout") gives "License validation failed. timeout", and a null
     * argument gives only the base sentence.
     */
    private fun licenseError(errorInfo: String? = null) = LICENSE_VALIDATION_FAILED + (errorInfo?.let { " $it" } ?: "")
}
