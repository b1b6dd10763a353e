/*
 * Holds photos screen state: the image list, scroll position and progress flag, alongside the
 * common and preview state passed in.
 */
package com.dorrevex.printer.logic.main.home.photos

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.data.PhotoImage
import com.dorrevex.printer.logic.main.preview.PreviewState

class PhotosState(override val commonS: CommonState, val previewS: PreviewState) : BaseState {
    val photosImageS = createState(listOf<PhotoImage>())
    val scrollPositionS = createState(0)
    val isInProgressS = createState(false)

    /**
     * Resets only the scroll position to zero; the image list and the progress flag keep their
     * values.
     */
    override fun clearState() {
        scrollPositionS.put(0)
    }
}
