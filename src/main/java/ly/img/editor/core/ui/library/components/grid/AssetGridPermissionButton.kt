/*
 * Renders a "Grant Access" button that requests runtime permissions and asks the library to fetch
 * the given category again once any of them is granted. The launcher is registered during
 * composition and the click only launches it, so grant results come back through the remembered
 * callback.
 */
package ly.img.editor.core.ui.library.components.grid

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.ui.library.util.LibraryEvent

internal class AssetGridPermissionButton(
    private val permissions: Array<String?>?,
    private val onLibraryEvent: ((LibraryEvent) -> Unit),
    private val libraryCategory: LibraryCategory,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Null entries are dropped, and a null array becomes an empty request at click time.
        val realPermissions = permissions?.filterNotNull()?.toTypedArray()
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
            onResult = remember(onLibraryEvent, libraryCategory) {
                onResult@{ grantResults: Map<String, Boolean> ->
                    if (grantResults.isEmpty()) return@onResult
                    // One grant is enough. For example, {A=false, B=true} sends a single OnFetch
                    // and stops, while an all-denied or empty result sends nothing.
                    grantResults.forEach { entry ->
                        if (entry.value) {
                            onLibraryEvent(LibraryEvent.OnFetch(libraryCategory))
                            return@onResult
                        }
                    }
                }
            },
        )

        Button(onClick = { launcher.launch(realPermissions ?: emptyArray()) }, content = {
            Text(
                text = "Grant Access",
            )
        })
    }
}
