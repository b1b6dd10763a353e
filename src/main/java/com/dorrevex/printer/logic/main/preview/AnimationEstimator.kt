package com.dorrevex.printer.logic.main.preview

/**
 * Estimates remaining print time; clear resets state before the next print.
 */
interface AnimationEstimator {
  /**
   * @param percent - current print percents, should be
   * greater than 0 for correct behaviour
   */
  fun getEstimatedTime(percent: Int): Long?

  fun clear()
}
