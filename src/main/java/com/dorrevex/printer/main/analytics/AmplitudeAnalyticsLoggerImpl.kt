/*
 * Converts the app's analytics events into Ampli tracking-plan event objects and sends them
 * through the injected Ampli instance. analyticsLog accepts only AmplitudeEventType values,
 * chooses one private mapper per subtype, and calls track once with the result. The mappers turn
 * app enums and nullable fields into the plan's own enums, using fixed fallbacks for null or
 * unlisted values. identifyUser separately sets user properties through identify and is not part
 * of the AnalyticsLogger interface.
 */
package com.dorrevex.printer.main.analytics

import com.amplitude.ampli.Ampli
import com.amplitude.ampli.Identify
import com.amplitude.ampli.LoggedIn
import com.amplitude.ampli.LoginFailed
import com.amplitude.ampli.NotificationOpened
import com.amplitude.ampli.NotificationSystemDialogAnswered
import com.amplitude.ampli.PhotoEditorExited
import com.amplitude.ampli.PrintDone
import com.amplitude.ampli.TemplateEditorExited
import com.amplitude.android.events.BaseEvent
import com.dorrevex.platform.auth.domain.SendEmailLinkError
import com.dorrevex.platform.auth.presentation.loginsignup.LoginSignUpViewModel
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.analytics.AmplitudeEventType
import com.dorrevex.printer.logic.main.analytics.AnalyticsEvent
import com.dorrevex.printer.logic.main.analytics.AnalyticsLogger
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.printer.ConnectionType

class AmplitudeAnalyticsLoggerImpl(
  private val analytics: Ampli,
) : AnalyticsLogger {

  /**
   * Each accepted event produces exactly one track call, and nothing is stored between calls.
   */
  override fun analyticsLog(eventType: AnalyticsEvent) {
    // Any other AnalyticsEvent implementation is silently dropped rather than treated as an error.
    if (eventType !is AmplitudeEventType) return

    // The when is used as an expression and has no else branch, so it must cover every
    // AmplitudeEventType subtype, and adding a subtype will not compile until it gets a mapping
    // here.
    val baseEvent: BaseEvent = when (eventType) {
      is AmplitudeEventType.PhotoEditorExited -> mapToPhotoEditorExited(eventType)
      is AmplitudeEventType.TemplateEditorExited -> mapToTemplateEditorExited(eventType)
      is AmplitudeEventType.PrintDone -> mapToPrintDone(eventType)
      is AmplitudeEventType.NotificationSystemDialogAnswered -> mapToNotificationSystemDialogAnswered(eventType)
      is AmplitudeEventType.NotificationOpened -> mapToNotificationOpened(eventType)
      is AmplitudeEventType.LoginFormError -> eventType.toLoginFailed()
      is AmplitudeEventType.LoginSendEmailLinkError -> eventType.toLoginFailed()
      is AmplitudeEventType.LoginHandleEmailLinkError -> mapToLoginFailedHandleEmailLink()
      is AmplitudeEventType.LoggedIn -> mapToLoggedIn()
    }
    analytics.track(baseEvent)
  }

  private fun mapToPhotoEditorExited(
    event: AmplitudeEventType.PhotoEditorExited
  ): PhotoEditorExited {
    // Each edit is sent as its toString() in lower case, so a value that prints as CROP is tracked
    // as crop; stickers are copied into an array unchanged.
    return PhotoEditorExited(
      edits = event.edits.map { it.toString().lowercase() }.toTypedArray(),
      stickers = event.stickers.toTypedArray()
    )
  }

  private fun mapToTemplateEditorExited(
    event: AmplitudeEventType.TemplateEditorExited
  ): TemplateEditorExited {
    return TemplateEditorExited(
      edits = event.edits.map { it.toString().lowercase() }.toTypedArray(),
      stickers = event.stickers.toTypedArray(),
      template = event.template,
    )
  }

  private fun mapToPrintDone(
    event: AmplitudeEventType.PrintDone
  ): PrintDone {
    // copy, cropped, template and stickers pass straight through, while orientation, printer
    // model, platform and media source are translated by the mappers below.
    return PrintDone(
      copy = event.copy,
      cropped = event.cropped,
      edits = event.edits.map { it.toString().lowercase() }.toTypedArray(),
      orientation = if(event.isLandscape) {
        PrintDone.Orientation.LANDSCAPE
      } else {
        PrintDone.Orientation.PORTRAIT
      },
      printerModel = mapPrinterModel(event.printerModel),
      printerPlatform = mapPrinterPlatform(event.connectionType),
      stickers = event.stickers.toTypedArray(),
      template = event.template,
      mediaSource = event.media?.let { mapMediaSource(it) }
    )
  }

  private fun mapToNotificationSystemDialogAnswered(
    event: AmplitudeEventType.NotificationSystemDialogAnswered
  ): NotificationSystemDialogAnswered {
    return NotificationSystemDialogAnswered(
      onboardingScreen = mapOnboardingScreen(event.onboardingScreen),
      permission = mapPermission(event.permissionStatus)
    )
  }

  private fun mapToNotificationOpened(
    event: AmplitudeEventType.NotificationOpened
  ): NotificationOpened {
    return NotificationOpened(
      notificationCampaignId = event.notificationCampaignId
    )
  }

  /**
   * Both form error types map one-to-one onto LoginFailed reasons, and the when must stay
   * exhaustive over LoginFormErrorType.
   */
  private fun AmplitudeEventType.LoginFormError.toLoginFailed() = LoginFailed(
    loginError = when (this.loginFormErrorType) {
      LoginSignUpViewModel.LoginFormErrorType.EMAIL_EMPTY ->
        LoginFailed.LoginError.EMAIL_EMPTY

      LoginSignUpViewModel.LoginFormErrorType.EMAIL_INVALID ->
        LoginFailed.LoginError.EMAIL_INVALID
    }
  )

  /**
   * GENERIC and NETWORK send-link failures are reported as two different LoginFailed reasons.
   */
  private fun AmplitudeEventType.LoginSendEmailLinkError.toLoginFailed() = LoginFailed(
    loginError = when (this.sendEmailLinkError) {
      SendEmailLinkError.GENERIC ->
        LoginFailed.LoginError.SIGN_IN_EMAIL_FAILED

      SendEmailLinkError.NETWORK ->
        LoginFailed.LoginError.SIGN_IN_EMAIL_NETWORK_FAILED
    }
  )

  private fun mapToLoginFailedHandleEmailLink() = LoginFailed(
    loginError = LoginFailed.LoginError.HANDLE_EMAIL_LINK_FAILED
  )

  private fun mapToLoggedIn() = LoggedIn()

  /**
   * userId may be null and is passed on as is; only GRANTED marks notifications as enabled.
   */
  fun identifyUser(
    userId: String?,
    isMember: Boolean,
    notificationsPermissionStatus: PermissionsStatus,
  ) {
    val identify = Identify(
      registered = isMember,
      notification_enabled = mapNotificationEnabled(notificationsPermissionStatus)
    )
    analytics.identify(
      userId = userId,
      identify = identify
    )
  }

  private fun mapNotificationEnabled(permissionStatus: PermissionsStatus) = when (permissionStatus) {
    PermissionsStatus.GRANTED -> Identify.NotificationEnabled.ENABLED
    PermissionsStatus.DEFAULT,
    PermissionsStatus.NOT_GRANTED,
    PermissionsStatus.NEVER_ASK_AGAIN -> Identify.NotificationEnabled.DISABLED
  }

  /**
   * Any value other than THREE_INCH or SIX_INCH, including null, is reported as SIZE_2_X_3.
   */
  private fun mapPrinterModel(type: PrinterType?) = when (type) {
    PrinterType.THREE_INCH -> PrintDone.PrinterModel.SIZE_3_X_3
    PrinterType.SIX_INCH -> PrintDone.PrinterModel.SIZE_4_X_6
    else -> PrintDone.PrinterModel.SIZE_2_X_3
  }

  private fun mapMediaSource(source: MediaSource) = when (source) {
    MediaSource.PHOTOS -> PrintDone.MediaSource.PHOTOS
    // Albums have no value of their own in the plan and are reported as PHOTOS.
    MediaSource.ALBUMS -> PrintDone.MediaSource.PHOTOS
    MediaSource.PRINTS -> PrintDone.MediaSource.PRINTS
    MediaSource.SHARED -> PrintDone.MediaSource.SHARED
    MediaSource.CAMERA -> PrintDone.MediaSource.CAMERA
    MediaSource.TEMPLATE -> PrintDone.MediaSource.TEMPLATE
    MediaSource.USER_TEMPLATE -> PrintDone.MediaSource.USER_TEMPLATE
  }

  /**
   * A null connection type falls back to platform R.
   */
  private fun mapPrinterPlatform(connectionType: ConnectionType?) = when (connectionType) {
    ConnectionType.R -> PrintDone.PrinterPlatform.R
    ConnectionType.E -> PrintDone.PrinterPlatform.E
    else -> PrintDone.PrinterPlatform.R
  }

  /**
   * Home is matched by equality while Templates and Settings are matched by type; every other
   * screen is reported as SETTINGS.
   */
  private fun mapOnboardingScreen(screen: Screen) = when (screen) {
    Screen.Home -> NotificationSystemDialogAnswered.OnboardingScreen.HOME_SCREEN
    is Screen.Templates -> NotificationSystemDialogAnswered.OnboardingScreen.TEMPLATES
    is Screen.Settings -> NotificationSystemDialogAnswered.OnboardingScreen.SETTINGS
    else -> NotificationSystemDialogAnswered.OnboardingScreen.SETTINGS
  }

  /**
   * Any status other than GRANTED, including a prompt that has not been answered yet (DEFAULT), is
   * reported as DONT_ALLOW.
   */
  private fun mapPermission(status: PermissionsStatus) = when (status) {
    PermissionsStatus.GRANTED -> NotificationSystemDialogAnswered.Permission.ALLOW
    PermissionsStatus.DEFAULT,
    PermissionsStatus.NOT_GRANTED,
    PermissionsStatus.NEVER_ASK_AGAIN,
      -> NotificationSystemDialogAnswered.Permission.DONT_ALLOW
  }

  override fun setScreen(screen: Screen) {
    //Not used
  }
}
