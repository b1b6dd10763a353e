/*
 * Supplies the floating text-selection toolbar. onCreateActionMode adds a menu item for each
 * Action that canShow allows, and onGetContentRect places the toolbar over the given rect. A click
 * finishes the mode and reports the chosen Action to actionClickCallback. Menu item ids are Action
 * ordinals, which is how clicked items are linked back to enum values.
 */
package ly.img.engine.internal.text

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.RectF
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import ly.img.engine.internal.android.ApplicationContextHolder

internal class TextActionModeCallback(
    private val rect: RectF,
    private val textInputData: TextInputData,
    private val actionClickCallback: (action: Action) -> Unit,
) : ActionMode.Callback2() {

    override fun onCreateActionMode(
        mode: ActionMode,
        menu: Menu,
    ): Boolean {
        Action.values().forEach {
            if (canShow(it)) {
                menu.add(0, it.ordinal, it.ordinal, it.stringResId)
                    .setAlphabeticShortcut(it.alphabeticShortcut)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }
        return true
    }

    private val clipboardManager: ClipboardManager
        get() {
            return ApplicationContextHolder.applicationContext.getSystemService(ClipboardManager::class.java)!!
        }

    private fun canShow(action: Action): Boolean {
        return when (action) {
            Action.PASTE ->
                when {
                    // Paste is offered only when the clipboard holds a clip described as plain
                    // text or HTML.
                    !clipboardManager.hasPrimaryClip() -> false
                    clipboardManager.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true -> true
                    clipboardManager.primaryClipDescription?.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML) == true -> true
                    else -> false
                }

            Action.CUT, Action.COPY -> true

            // Select all is hidden once the selection already spans the whole text; for example,
            // start 0 and end 5 on a 5-character text gives 5 < 5, which is false.
            Action.SELECT_ALL ->
                textInputData.let {
                    (it.selectionEnd - it.selectionStart) < it.text.length
                }
        }
    }

    override fun onActionItemClicked(
        mode: ActionMode,
        item: MenuItem,
    ): Boolean {
        mode.finish()
        // Maps the item id back to its Action by ordinal; first throws if no Action matches.
        actionClickCallback(Action.values().first { it.ordinal == item.itemId })
        return true
    }

    override fun onGetContentRect(
        mode: ActionMode,
        view: View,
        outRect: Rect,
    ) {
        // Float edges are truncated to ints, so 10.7 becomes 10.
        rect.let {
            outRect.left = it.left.toInt()
            outRect.top = it.top.toInt()
            outRect.right = it.right.toInt()
            outRect.bottom = it.bottom.toInt()
        }
    }

    override fun onDestroyActionMode(mode: ActionMode) {
    }

    override fun onPrepareActionMode(
        mode: ActionMode,
        menu: Menu,
    ): Boolean {
        return true
    }

    enum class Action(private val stringResName: String, val alphabeticShortcut: Char) {
        CUT("cut", 'x'),
        COPY("copy", 'c'),
        PASTE("paste", 'v'),
        SELECT_ALL("selectAll", 'a'),
        ;

        /**
         * Looked up by name in the platform's own string resources; getIdentifier yields 0 when no
         * such string exists.
         */
        val stringResId: Int =
            Resources.getSystem().getIdentifier(stringResName, "string", "android")
    }
}
