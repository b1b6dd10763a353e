/*
 * Estimates the remaining print time by extrapolating the rate seen since the first reported
 * percent, which becomes the baseline; clear() resets it so the next call starts a new baseline.
 */
package com.dorrevex.printer.logic.main.preview

class PrePrintAnimationEstimator : AnimationEstimator {

  private var startTime: Long = 0L
  private var startPercent: Int = 0
  private var started: Boolean = false

  override fun getEstimatedTime(percent: Int): Long? =
    if (!started) {
      startTime = System.currentTimeMillis()
      startPercent = percent
      started = true
      null
    } else if (percent <= startPercent) {
      null
    } else {
      val printedTime = System.currentTimeMillis() - startTime
      val percentLeft = MAX_PERCENT - percent
      // For example, starting at 10% and now at 30% after 4000 ms gives 70 / 20 = 3.5, so 14000 ms
      // remain.
      val approximatePercentLeft =
        percentLeft.toFloat() / (percent - startPercent)
      (printedTime * approximatePercentLeft).toLong()
    }

  override fun clear() {
    started = false
    startTime = 0L
    startPercent = 0
  }

  companion object {
    private const val MAX_PERCENT = 100
  }
}
