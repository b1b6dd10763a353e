/*
 * Print success dialog contract: a root view plus close-click stream.
 */
package com.dorrevex.printer.main.status

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

interface PrintSuccessDialogContract : Ui {
    val closeButtonClickS: Observable<Unit>
}
