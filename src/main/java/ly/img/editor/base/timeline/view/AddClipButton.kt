/*
 * Renders the timeline's add-clip button and turns the chosen option into editor events passed to
 * onEvent. With exactly one option a click acts at once; with more, it opens a dropdown that lists
 * the options in the given order. handleClickOf maps each option to an action. Camera sends a
 * click event carrying a setter, and AddClipButton then composes whatever content that setter
 * stores. Gallery and Library open a background-track library sheet whose category depends on the
 * view model's scene mode. The menu flag and the callback slot are remembered state owned by
 * AddClipButton and passed into handleClickOf.
 */
package ly.img.editor.base.timeline.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import ly.img.editor.base.timeline.state.AddClipOption
import ly.img.editor.base.timeline.state.TimelineConfiguration
import ly.img.editor.base.ui.Event
import ly.img.editor.core.R
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.iconpack.AddCameraBackground
import ly.img.editor.core.iconpack.AddGalleryBackground
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.LibraryElements
import ly.img.editor.core.theme.surface3
import ly.img.editor.core.ui.library.LibraryViewModel
import ly.img.editor.core.ui.library.components.ClipMenuItem
import ly.img.editor.base.sheet.LibraryAddToBackgroundTrackSheetType

@Composable
fun AddClipButton(
    modifier: Modifier,
    onEvent: (EditorEvent) -> Unit,
    options: List<AddClipOption> = TimelineConfiguration.addClipOptions,
) {
    // Returning before any state is created means an empty option list renders nothing, not even
    // the button.
    if (options.isEmpty()) return
    // Expanded flag for the dropdown; only the multi-option click path sets it to true.
    val showClipMenu = remember { mutableStateOf(false) }
    // The view model comes from the nearest ViewModelStoreOwner; handleClickOf reads its
    // assetLibrary and sceneMode to pick sheet categories.
    val libraryViewModel = viewModel<LibraryViewModel>()
    // Slot for content supplied by the camera flow; it stays null until the first camera click
    // stores something.
    val callback = remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
    // Content handed back by the camera flow stays composed, so its result launcher lives until
    // the capture returns; the next camera click replaces it.
    callback.value?.invoke()
    // zIndex(-1f) draws this box beneath siblings that use the default z-index. TopStart sets
    // where the button sits inside the box.
    Box(modifier = modifier.zIndex(-1f), contentAlignment = Alignment.TopStart) {
        TimelineButton(
            title = R.string.ly_img_editor_timeline_button_add_clip,
            color = MaterialTheme.colorScheme.surface3,
            onClick = {
                when {
                    // A single option skips the menu, so for example [Gallery] opens the gallery
                    // sheet on the first tap.
                    options.size == 1 -> {
                        handleClickOf(
                            onEvent = onEvent,
                            model = libraryViewModel,
                            callback = callback,
                            showClipMenu = showClipMenu,
                            option = options.first(),
                        )
                    }

                    else -> {
                        // With two or more options, such as [Camera, Gallery], the tap only
                        // expands the menu and the choice is made there.
                        showClipMenu.value = true
                    }
                }
            },
        )
        // The dropdown is composed only when there are several options, so on the single-option
        // path it never appears.
        if (options.size > 1) {
            DropdownMenu(
                expanded = showClipMenu.value,
                onDismissRequest = { showClipMenu.value = false },
            ) {
                // Items appear in list order, and each one closes the menu before delegating to
                // handleClickOf.
                options.forEachIndexed { index, option ->
                    when (option) {
                        AddClipOption.Camera -> ClipMenuItem(
                            title = R.string.ly_img_editor_timeline_add_clip_option_camera,
                            icon = IconPack.AddCameraBackground,
                            onClick = {
                                showClipMenu.value = false
                                handleClickOf(
                                    onEvent = onEvent,
                                    model = libraryViewModel,
                                    callback = callback,
                                    showClipMenu = showClipMenu,
                                    option = option,
                                )
                            },
                        )

                        AddClipOption.Gallery -> ClipMenuItem(
                            title = R.string.ly_img_editor_timeline_add_clip_option_gallery,
                            icon = IconPack.AddGalleryBackground,
                            onClick = {
                                showClipMenu.value = false
                                handleClickOf(
                                    onEvent = onEvent,
                                    model = libraryViewModel,
                                    callback = callback,
                                    showClipMenu = showClipMenu,
                                    option = option,
                                )
                            },
                        )

                        AddClipOption.Library -> ClipMenuItem(
                            title = R.string.ly_img_editor_timeline_add_clip_option_library,
                            icon = IconPack.LibraryElements,
                            onClick = {
                                showClipMenu.value = false
                                handleClickOf(
                                    onEvent = onEvent,
                                    model = libraryViewModel,
                                    callback = callback,
                                    showClipMenu = showClipMenu,
                                    option = option,
                                )
                            },
                        )
                    }
                    // Spacing goes between items only, never after the last one.
                    if (index < options.lastIndex) {
                        Spacer(Modifier.height(8.dp))
                        val nextOption = options[index + 1]
                        // The divider appears only when Gallery directly precedes Library.
                        // [Camera, Gallery, Library] gets a spacer after Camera and then spacer,
                        // divider, spacer after Gallery. [Library, Gallery] gets a single spacer.
                        if (option == AddClipOption.Gallery && nextOption == AddClipOption.Library) {
                            Divider()
                            Spacer(Modifier.height(8.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Converts one option into an event; it emits nothing itself and relies on the caller's onEvent.
 */
private fun handleClickOf(
    onEvent: (EditorEvent) -> Unit,
    model: LibraryViewModel,
    callback: MutableState<(@Composable () -> Unit)?>,
    showClipMenu: MutableState<Boolean>,
    option: AddClipOption,
) {
    when (option) {
        AddClipOption.Camera -> {
            // The camera flow receives a setter. Whatever it stores is composed by AddClipButton
            // from its next composition on.
            onEvent(
                Event.OnVideoCameraClick { callback.value = it },
            )
        }

        // Gallery clears the menu flag itself, so the flag is false afterwards on both the menu
        // path and the single-option path.
        AddClipOption.Gallery -> {
            showClipMenu.value = false
            // The gallery category is resolved for the current scene mode each time this option is
            // chosen, so a change of mode affects the next click.
            val galleryCategory = model.assetLibrary.gallery(model.sceneMode)
            onEvent(
                EditorEvent.Sheet.Open(
                    LibraryAddToBackgroundTrackSheetType(
                        libraryCategory = galleryCategory,
                    ),
                ),
            )
        }

        // Library opens the same background-track sheet type as Gallery, but with the clips
        // category for the current scene mode.
        AddClipOption.Library -> {
            onEvent(
                EditorEvent.Sheet.Open(
                    LibraryAddToBackgroundTrackSheetType(
                        libraryCategory = model.assetLibrary.clips(model.sceneMode),
                    ),
                ),
            )
        }
    }
}
