/*
 * Declares a marker annotation with no parameters of its own.
 */
package com.dorrevex.photo.designsystem.components

annotation class DefaultPreview
