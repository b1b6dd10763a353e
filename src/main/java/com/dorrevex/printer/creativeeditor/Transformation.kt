/*
 * Mutable rotation, scale and translation values whose defaults form the identity transform.
 */
package com.dorrevex.printer.creativeeditor

data class Transformation(
    var rotation: Float = 0f,
    var scaleRatio: Float = 1f,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var translationX: Float = 0f,
    var translationY: Float = 0f,
)
