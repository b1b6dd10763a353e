/*
 * Holds the relays that the print animation logic writes to: the current status, the preview
 * rectangle and an error signal, alongside the shared commonS.
 */
package com.dorrevex.printer.logic.main.animation

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.utils.DomainRect

import kotlin.Unit

class PrintAnimationState(override val commonS: CommonState) : BaseState {
    /**
     * Starts as Preparing with null data, because no provider data exists yet.
     */
    val printAnimationStatusS: BehaviorRelay<PrintAnimationStatus> = createState(
        PrintAnimationStatus(
            null,
            PrintAnimationProgress.Preparing,
        )
    )

    val previewRectS: BehaviorRelay<DomainRect> = createState(DomainRect())

    /**
     * A PublishRelay keeps no value, so each recoverable error reaches only the current
     * subscribers.
     */
    val errorS = PublishRelay.create<Unit>()
}
