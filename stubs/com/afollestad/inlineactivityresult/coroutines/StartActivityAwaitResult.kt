// Stand-in for the inline-activity-result coroutines library (not served by the registry): only the members this app calls.
package com.afollestad.inlineactivityresult.coroutines

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/** What the started activity returned; [success] is true for RESULT_OK. */
class ActivityResult(val resultCode: Int, val data: Intent?) {
    val success: Boolean get() = resultCode == Activity.RESULT_OK
}

private val nextKey = AtomicInteger()

/**
 * Starts [intent] through the activity's result registry and suspends until the started activity
 * finishes. [requestCode] only tags the registry key; the registry picks the real request code.
 * Throws whatever starting the activity throws (e.g. ActivityNotFoundException).
 */
suspend fun FragmentActivity.startActivityAwaitResult(intent: Intent, requestCode: Int = 0): ActivityResult =
    withContext(Dispatchers.Main.immediate) {
        suspendCancellableCoroutine<ActivityResult> { continuation ->
            lateinit var launcher: ActivityResultLauncher<Intent>
            launcher = activityResultRegistry.register(
                "inline_result_${requestCode}_${nextKey.incrementAndGet()}",
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                launcher.unregister()
                continuation.resume(ActivityResult(result.resultCode, result.data))
            }
            continuation.invokeOnCancellation { runOnUiThread { launcher.unregister() } }
            try {
                launcher.launch(intent)
            } catch (e: RuntimeException) {
                launcher.unregister()
                throw e
            }
        }
    }
