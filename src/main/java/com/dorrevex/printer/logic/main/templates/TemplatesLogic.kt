/*
 * Runs the templates screen as a suspending loop. It marks the screen as current, records the
 * locale, decides whether to show the notifications banner and loads the template categories, then
 * handles one action at a time until Back. Picking a template hands the same action stream to
 * PreviewLogic, and the loop resumes only after that returns. Results are published through the
 * receiver's streams, and the previous screen is restored in finally however the loop ends.
 */
package com.dorrevex.printer.logic.main.templates

import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.analytics.AmplitudeEventType
import com.dorrevex.printer.logic.main.analytics.amplitudeTrack
import com.dorrevex.printer.logic.main.creativeeditor.TemplateEditor
import com.dorrevex.printer.logic.main.data.toPreview
import com.dorrevex.printer.logic.main.network.TemplatesCategoriesRepository
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.permissions.PermissionType
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.preview.PreviewLogic
import com.dorrevex.printer.logic.main.preview.PrintingProcessor
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.root.PrintsRepository
import com.dorrevex.printer.logic.main.storage.DiskSpaceChecker
import com.dorrevex.printer.logic.main.utils.ImageUtils
import com.dorrevex.printer.logic.main.utils.resolveLocaleKey

import io.reactivex.Observable
import kotlinx.coroutines.rx2.awaitFirst

/**
 * Preference key that is only ever written as true here, so once the banner is dismissed it stays
 * hidden across launches.
 */
private const val NOTIFICATIONS_BANNER_DISMISSED = "templates_notifications_banner_dismissed"
/**
 * Holds the locale key used for the most recent category fetch, so ScreenResumed can tell whether
 * the categories are stale.
 */
private const val TEMPLATES_LAST_LOCALE_TAG = "templates_last_locale_tag"

suspend fun TemplatesState.TemplatesLogic(
    actionS: Observable<PolaroidAction>,
    printerStatusS: Observable<PrinterStatus>,
    printsRepository: PrintsRepository,
    imageUtils: ImageUtils,
    onboardingRepository: OnboardingRepository,
    toast: Toaster,
    editor: TemplateEditor,
    screenKeeper: ScreenKeeper,
    printingProcessor: PrintingProcessor,
    printerType: () -> PrinterType,
    templatesCategoriesRepository: TemplatesCategoriesRepository,
    templatesCategoryId: String,
    reviewRequester: ReviewRequester,
    diskSpaceChecker: DiskSpaceChecker,
    sharedPreferences: SharedPreferences,
    permissionHandler: PermissionHandler,
    regionResolver: RegionResolver
) {
    // Captured before the overwrite below so that finally can put it back.
    val prevScreen = commonS.screenS.value
    commonS.screenS.put(Screen.Templates(templatesCategoryId))
    try {
        // A failing resolveLocaleKey yields null, which is stored and compared like any other key,
        // so two failures in a row count as no change.
        val currentLocaleKey = runCatching { resolveLocaleKey() }.getOrNull()
        // Saved before the first fetch so the first ScreenResumed does not trigger a second,
        // redundant fetch.
        sharedPreferences.edit { putString(TEMPLATES_LAST_LOCALE_TAG, currentLocaleKey) }
        shouldShowNotificationsBanner(regionResolver, sharedPreferences, permissionHandler)
        fetchCategories(templatesCategoriesRepository)

        while (true) {
            // Each pass suspends until the next action is emitted and takes only that one action.
            when (val action = actionS.awaitFirst()) {
                is TemplatesAction.ScreenResumed -> {
                    // Reload categories when the locale changed since the last fetch
                    val localeKey = runCatching { resolveLocaleKey() }.getOrNull()
                    val lastLocale = sharedPreferences.getString(TEMPLATES_LAST_LOCALE_TAG, null)
                    // For example, if "en" is stored and the locale is now "de", the new key is
                    // saved and the categories are refetched. If both values match, nothing
                    // happens.
                    if (localeKey != lastLocale) {
                        sharedPreferences.edit { putString(TEMPLATES_LAST_LOCALE_TAG, localeKey) }
                        fetchCategories(templatesCategoriesRepository)
                    }
                }
                is TemplatesAction.TurnOnNotifications -> {
                    // The status is checked after the request returns and tracked as the answer to
                    // the system dialog. The banner is then recomputed so it disappears once
                    // permission is granted.
                    permissionHandler.request(PermissionType.NOTIFICATIONS)
                    permissionHandler.check(PermissionType.NOTIFICATIONS).run {
                        AmplitudeEventType.NotificationSystemDialogAnswered(Screen.Templates(null), this).amplitudeTrack()
                    }
                    shouldShowNotificationsBanner(regionResolver, sharedPreferences, permissionHandler)
                }
                is TemplatesAction.DismissNotificationsBanner -> {
                    // This is persisted before the recompute, so the banner is hidden from now on
                    // whatever the permission status is.
                    sharedPreferences.edit { putBoolean(NOTIFICATIONS_BANNER_DISMISSED, true) }
                    shouldShowNotificationsBanner(regionResolver, sharedPreferences, permissionHandler)
                }
                is TemplatesAction.SelectTemplate -> {
                    // When the editor returns null, continue skips both the preview and the prints
                    // refresh and goes back to waiting.
                    val edits = editor.editTemplate(
                        action.template.identifier.current,
                        Uri.parse(action.template.sceneArchive.asset.url)
                    ) ?: continue
                    // PreviewLogic reads from the same actionS until it returns, so this loop sees
                    // none of the actions emitted during that time.
                    previewS.PreviewLogic(
                        actionS,
                        printerStatusS,
                        edits.sceneArchiveUri,
                        imageUtils.getImageFromFile(edits.imageFilePath).toPreview(edits.edits.toList(), edits.templateId, edits.stickerIds),
                        MediaSource.TEMPLATE,
                        toast,
                        editor,
                        imageUtils,
                        onboardingRepository,
                        screenKeeper,
                        printingProcessor,
                        printerType,
                        reviewRequester,
                        diskSpaceChecker
                    )
                    // Reloaded after the preview finishes so printsS matches what the repository
                    // now holds.
                    printsS.put(printsRepository.getAllPrints())
                }
                is TemplatesAction.SelectBlankTemplate -> {
                    // The blank template depends on the printer type at this moment. It is tagged
                    // USER_TEMPLATE rather than TEMPLATE.
                    val edits = editor.openBlankTemplate(printerType()) ?: continue
                    previewS.PreviewLogic(
                        actionS,
                        printerStatusS,
                        edits.sceneArchiveUri,
                        imageUtils.getImageFromFile(edits.imageFilePath).toPreview(edits.edits.toList(), edits.templateId, edits.stickerIds),
                        MediaSource.USER_TEMPLATE,
                        toast,
                        editor,
                        imageUtils,
                        onboardingRepository,
                        screenKeeper,
                        printingProcessor,
                        printerType,
                        reviewRequester,
                        diskSpaceChecker
                    )
                    printsS.put(printsRepository.getAllPrints())
                }
                is TemplatesAction.Retry -> {
                    fetchCategories(templatesCategoriesRepository)
                }
                is CoreAction.Back -> {
                    // Leaves the while loop, so the finally block restores the previous screen.
                    // Cancellation also passes through finally.
                    break
                }
                else -> {}
            }
        }
    } finally {
        commonS.screenS.put(prevScreen)
    }
}

/**
 * The banner is forced off when the region is China. Otherwise it shows only when it has not been
 * dismissed and the permission is exactly NOT_GRANTED. Any other status hides it, for example a
 * granted permission that has not been dismissed gives false.
 */
private fun TemplatesState.shouldShowNotificationsBanner(
    regionResolver: RegionResolver,
    sharedPreferences: SharedPreferences,
    permissionHandler: PermissionHandler
) {
    if (regionResolver.isChina()) {
        notificationsBannerShowS.put(false)
        return
    }

    val isDismissed = sharedPreferences.getBoolean(NOTIFICATIONS_BANNER_DISMISSED, false)
    val isNotGranted = permissionHandler.check(PermissionType.NOTIFICATIONS) == PermissionsStatus.NOT_GRANTED

    notificationsBannerShowS.put(!isDismissed && isNotGranted)
}

/**
 * Sets the loading flag and clears the old error before the request. Any exception from the
 * repository sets errorS to true, and loading is switched off in both cases.
 */
private suspend fun TemplatesState.fetchCategories(templatesCategoriesRepository: TemplatesCategoriesRepository) {
    isLoadingCategoriesS.put(true)
    errorS.put(false)
    try {
        val categories = templatesCategoriesRepository.getCategories()
        // On failure this line is never reached, so templatesCategoriesS keeps whatever categories
        // it held before.
        templatesCategoriesS.put(categories)
    } catch (e: Exception) {
        errorS.put(true)
    } finally {
        isLoadingCategoriesS.put(false)
    }
}
