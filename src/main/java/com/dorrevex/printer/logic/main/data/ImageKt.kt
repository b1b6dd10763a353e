/*
 * Exposes IMAGE_QUALITY as a compile-time constant that Java code reaches through the ImageKt
 * class.
 */
@file:JvmName("ImageKt")

package com.dorrevex.printer.logic.main.data

const val IMAGE_QUALITY = 95
