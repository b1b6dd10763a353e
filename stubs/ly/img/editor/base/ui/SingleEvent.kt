// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) one-shot view model events: only what the first commit's files call.
package ly.img.editor.base.ui

import androidx.annotation.StringRes
import ly.img.editor.compose.bottomsheet.ModalBottomSheetValue

sealed interface SingleEvent {
    data class Exit(val throwable: Throwable?) : SingleEvent

    data class Error(@StringRes val text: Int) : SingleEvent

    data class ChangeSheetState(val state: ModalBottomSheetValue) : SingleEvent

    data object HideScrimSheet : SingleEvent
}
