/*
 * Holds the preview screen's observable state as relays that the logic functions write and
 * observers read. The BehaviorRelay fields start from the values passed to createState and keep
 * their latest value for new subscribers. The two PublishRelay fields only carry one-off signals
 * to current subscribers. The print animation state is built on the same commonS.
 */
package com.dorrevex.printer.logic.main.preview

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.Optional
import com.dorrevex.printer.common.optional
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.animation.PrintAnimationState
import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.logic.main.data.PreviewImage as DataPreviewImage
import com.dorrevex.printer.logic.main.printer.PrintingState

class PreviewState(override val commonS: CommonState) : BaseState {
    val positionS: BehaviorRelay<Int> = createState(0)
    val selectedCopiesS: BehaviorRelay<Int> = createState(1)
    val previewImagesS: BehaviorRelay<List<PreviewImage>> = createState(emptyList())

    val previewUpdateS: PublishRelay<Unit> = PublishRelay.create()
    val printingStateS: BehaviorRelay<PrintingState> = createState(PrintingState.Disabled)
    /**
     * Wrapped in Optional because RxJava 2 relays cannot carry null, so an absent image is stored
     * as an empty Optional.
     */
    val preparingImageS: BehaviorRelay<Optional<PrePrintImage?>> = createState(null.optional)
    val animationUpdateS: PublishRelay<Long> = PublishRelay.create()
    val pinchHintShowS: BehaviorRelay<Boolean> = createState(false)
    /**
     * Starts true, so swiping is allowed until collectPrintingStates writes a value derived from
     * the printing state.
     */
    val allowSwipeS: BehaviorRelay<Boolean> = createState(true)

    val printAnimationS: PrintAnimationState = PrintAnimationState(commonS)

    /**
     * The other version's preview screen: one image, the data transfer percentage and its sheets.
     */
    val previewImageS: BehaviorRelay<Optional<DataPreviewImage?>> = createState(null.optional)
    val transferingDataS: BehaviorRelay<Int> = createState(0)
    val imageTooSmallShowS: BehaviorRelay<Boolean> = createState(false)
    val notEnoughSpaceShowS: BehaviorRelay<Boolean> = createState(false)
}
