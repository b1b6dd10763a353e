/*
 * Defines a closed set of analytics event payloads as subtypes of a sealed class that implements
 * the AnalyticsEvent marker interface. Because the hierarchy is sealed, a when over these events
 * can be exhaustive, and adding a subtype makes every such when handle it.
 */
package com.dorrevex.printer.logic.main.analytics

import com.dorrevex.platform.auth.domain.SendEmailLinkError
import com.dorrevex.platform.auth.presentation.loginsignup.LoginSignUpViewModel
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.creativeeditor.CreativeEditorEdit
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.printer.ConnectionType

sealed class AmplitudeEventType : AnalyticsEvent {
    /**
     * Describes a completed print. Frame, media, printerModel, connectionType and template may be
     * null. Edits is a List, so it keeps order and duplicates, unlike the Sets used by the exited
     * events below.
     */
    data class PrintDone(
        val copy: Int,
        val cropped: Boolean,
        val edits: List<CreativeEditorEdit>,
        val frame: String?,
        val media: MediaSource?,
        val isLandscape: Boolean,
        val printerModel: PrinterType?,
        val connectionType: ConnectionType?,
        val stickers: Set<String>,
        val template: String?,
    ) : AmplitudeEventType()

    data class NotificationSystemDialogAnswered(
        val onboardingScreen: Screen,
        val permissionStatus: PermissionsStatus
    ) : AmplitudeEventType()

    data class PhotoEditorExited(
        val edits: Set<CreativeEditorEdit>,
        val stickers: Set<String>
    ) : AmplitudeEventType()

    data class TemplateEditorExited(
        val template: String?,
        val edits: Set<CreativeEditorEdit>,
        val stickers: Set<String>
    ) : AmplitudeEventType()

    data class NotificationOpened(val notificationCampaignId: String?) : AmplitudeEventType()

    /**
     * Events with no payload are data objects, so each is a single instance with a readable
     * toString.
     */
    data object LoggedIn : AmplitudeEventType()

    data class LoginFormError(val loginFormErrorType: LoginSignUpViewModel.LoginFormErrorType) :
        AmplitudeEventType()

    data class LoginSendEmailLinkError(val sendEmailLinkError: SendEmailLinkError) :
        AmplitudeEventType()

    data object LoginHandleEmailLinkError : AmplitudeEventType()
}
