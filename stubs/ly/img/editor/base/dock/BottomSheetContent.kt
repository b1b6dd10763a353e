// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) bottom sheet content: only what the first commit's files call.
package ly.img.editor.base.dock

import ly.img.editor.core.sheet.SheetType

interface BottomSheetContent {
    val type: SheetType
}
