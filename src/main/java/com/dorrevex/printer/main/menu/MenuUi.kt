package com.dorrevex.printer.main.menu

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

/**
 * Represents the user interface of the menu screen.
 */
interface MenuUi : Ui {
    /**
     * Emits whenever the close button is clicked.
     */
    val closeButtonClickS: Observable<Unit>

    /**
     * Emits whenever the buy paper button is clicked.
     */
    val buyPaperClickS: Observable<Unit>

    /**
     * Emits whenever the help button is clicked.
     */
    val helpClickS: Observable<Unit>

    /**
     * Emits whenever the feedback button is clicked.
     */
    val feedbackClickS: Observable<Unit>

    /**
     * Emits whenever the credits button is clicked.
     */
    val creditsClickS: Observable<Unit>

    /**
     * Emits whenever the share button is clicked.
     */
    val shareClickS: Observable<Unit>

    /**
     * Emits whenever the terms of use entry is clicked.
     */
    val termsOfUseClickS: Observable<Unit>

    /**
     * Emits whenever the privacy policy entry is clicked.
     */
    val privacyPolicyClickS: Observable<Unit>

    /**
     * Emits whenever the imprint entry is clicked.
     */
    val imprintClickS: Observable<Unit>

    /**
     * Emits whenever the trademark statement entry is clicked.
     */
    val trademarkClickS: Observable<Unit>

    /**
     * Whether the share button is visible.
     */
    var isShareVisible: Boolean
}
