/*
 * Exposes an Observable whose Unit emissions signal a change, without saying what changed.
 */
package com.dorrevex.printer.logic.main.home

import io.reactivex.Observable

interface ImagesStoreObserver {
    val changes: Observable<Unit>
}
