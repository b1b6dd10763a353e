/*
 * Lists the events the home screen dispatches as PolaroidAction values. Events without data are
 * data objects; selecting or deleting a print carries a Print, selecting a template carries a
 * Template, and ShowAllTemplates carries a category id.
 */
package com.dorrevex.printer.logic.main.home

import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.network.Template

/**
 * Because the class is sealed, a when over HomeAction can be exhaustive without an else branch.
 */
sealed class HomeAction : PolaroidAction {
    data object Retry : HomeAction()
    data object ScreenResumed : HomeAction()
    data object OpenPrintHistory : HomeAction()
    data object SelectImagePicker : HomeAction()
    data object SelectCamera : HomeAction()
    data class SelectPrint(val print: Print) : HomeAction()
    data class ShowAllTemplates(val templatesCategoryId: String) : HomeAction()
    data class SelectTemplate(val template: Template) : HomeAction()
    data object TurnOnNotifications : HomeAction()
    data object DismissNotificationsSheet : HomeAction()
    data class DeletePrint(val print: Print) : HomeAction()
    data object ConfirmUnsupportedFormat : HomeAction()
}
