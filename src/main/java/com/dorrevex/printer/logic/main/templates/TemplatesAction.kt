/*
 * Lists the events the templates screen sends into the shared action stream: picking a given or
 * blank template, resuming, retrying, and dismissing or acting on the notifications banner.
 */
package com.dorrevex.printer.logic.main.templates

import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.network.Template

sealed class TemplatesAction : PolaroidAction {
    data class SelectTemplate(val template: Template) : TemplatesAction()
    data object SelectBlankTemplate : TemplatesAction()
    data object ScreenResumed : TemplatesAction()
    data object Retry : TemplatesAction()
    data object DismissNotificationsBanner : TemplatesAction()
    data object TurnOnNotifications : TemplatesAction()
}
