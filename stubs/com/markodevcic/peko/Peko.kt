// Stand-in for the Peko permissions library (not served by the registry): only the members this app calls.
package com.markodevcic.peko

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

object Peko {
    private val nextKey = AtomicInteger()

    /**
     * Asks for [permissions] through the activity's result registry and suspends until the user
     * answers. Permissions already granted are not asked again.
     */
    suspend fun requestPermissionsAsync(activity: FragmentActivity, vararg permissions: String): PermissionResult =
        withContext(Dispatchers.Main.immediate) {
            val missing = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) return@withContext PermissionResult.Granted(permissions.toList())
            val answers = suspendCancellableCoroutine<Map<String, Boolean>> { continuation ->
                lateinit var launcher: ActivityResultLauncher<Array<String>>
                launcher = activity.activityResultRegistry.register(
                    "peko_${nextKey.incrementAndGet()}",
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { result ->
                    launcher.unregister()
                    continuation.resume(result)
                }
                continuation.invokeOnCancellation { activity.runOnUiThread { launcher.unregister() } }
                try {
                    launcher.launch(missing.toTypedArray())
                } catch (e: RuntimeException) {
                    launcher.unregister()
                    throw e
                }
            }
            toResult(activity, permissions.toList(), answers)
        }

    private fun toResult(activity: FragmentActivity, asked: List<String>, answers: Map<String, Boolean>): PermissionResult {
        val denied = asked.filter {
            answers[it] != true && ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        return when {
            denied.isEmpty() -> PermissionResult.Granted(asked)
            answers.isEmpty() -> PermissionResult.Denied.JustDenied(denied)
            denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                PermissionResult.Denied.NeedsRationale(denied)
            else -> PermissionResult.Denied.DeniedPermanently(denied)
        }
    }
}
