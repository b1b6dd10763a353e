// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorEvent: only what the first commit's files call.
package ly.img.editor.core.event

import androidx.activity.result.contract.ActivityResultContract
import ly.img.editor.core.EditorScope
import ly.img.editor.core.sheet.SheetType

/**
 * An event sent to the editor's [EditorEventHandler]; apps add their own by implementing it.
 */
interface EditorEvent {
    /** The user asked to close the editor. */
    class OnClose : EditorEvent

    /** Closes the editor, with the error that caused it if any. */
    class CloseEditor(val throwable: Throwable? = null) : EditorEvent

    /** Launches an activity result contract and hands its output to [onOutput]. */
    class LaunchContract<I, O>(
        val contract: ActivityResultContract<I, O>,
        val input: I,
        val onOutput: EditorScope.(O) -> Unit,
    ) : EditorEvent

    interface Export {
        /** Starts the export. */
        class Start : EditorEvent
    }

    interface Navigation {
        class TogglePreviewMode : EditorEvent

        class TogglePagesMode : EditorEvent

        class ToNextPage : EditorEvent

        class ToPreviousPage : EditorEvent
    }

    interface Selection {
        /** Selects the group of the selected block. */
        class SelectGroup : EditorEvent
    }

    interface Sheet {
        class Open(val type: SheetType) : EditorEvent

        class Close(val saveChanges: Boolean) : EditorEvent

        class OnExpanded : EditorEvent

        class OnHalfExpanded : EditorEvent
    }
}
