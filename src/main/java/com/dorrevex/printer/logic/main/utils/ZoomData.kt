package com.dorrevex.printer.logic.main.utils

/**
 * Defaults cover the whole image: the 0..1 rect, centred at 0.5,0.5.
 */
data class ZoomData(
    val zoom: Float,
    val minZoom: Float,
    val maxZoom: Float,
    val zoomPoint: DomainPointF = DomainPointF(0.5f, 0.5f),
    val rect: DomainRectF = DomainRectF(0f, 0f, 1f, 1f)
)
