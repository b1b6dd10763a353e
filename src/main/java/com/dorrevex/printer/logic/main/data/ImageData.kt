/*
 * Wraps raw image bytes in a plain class, so equality compares instances, not byte contents.
 */
package com.dorrevex.printer.logic.main.data

class ImageData(val bytes: ByteArray) {
}
