/*
 * Declares a source of animation steps for each print stage. createFrom builds it from a pre-print
 * image, isCreated reports whether that has happened, and cancel stops it.
 */
package com.dorrevex.printer.logic.main.animation

import com.dorrevex.printer.logic.main.data.PrePrintImage

/**
 * Default animationDelay for PrintAnimationData.
 */
const val ANIMATION_DELAY = 2500L

interface PrintAnimationDataProvider {
    suspend fun createFrom(prePrintImage: PrePrintImage)

    fun cancel()

    suspend fun getPreparationData(): PrintAnimationData

    suspend fun getYellowData(): PrintAnimationData

    suspend fun getMagentaData(): PrintAnimationData

    suspend fun getCyanData(): PrintAnimationData

    suspend fun getCoatData(): PrintAnimationData

    suspend fun getFinalData(): PrintAnimationData

    val isCreated: Boolean
}
