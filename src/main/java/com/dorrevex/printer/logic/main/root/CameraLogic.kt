/*
 * Runs the camera capture flow and hands the result to the preview flow. It first checks camera
 * permission and, if it is not granted, runs the permissions flow. It then checks again and stops
 * unless the permission is now granted. Next it takes a picture and tracks whether a picture came
 * back. Finally it loads the image, tracks the media selection, and suspends inside PreviewLogic
 * on the receiver's previewState, passing every collaborator through unchanged.
 */
package com.dorrevex.printer.logic.main.root

import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.analytics.FirebaseEventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.creativeeditor.PhotoEditor
import com.dorrevex.printer.logic.main.data.toPreview
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.permissions.PermissionData
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.permissions.PermissionType
import com.dorrevex.printer.logic.main.permissions.PermissionsLogic
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.preview.PreviewLogic
import com.dorrevex.printer.logic.main.preview.PrintingProcessor
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.storage.DiskSpaceChecker
import com.dorrevex.printer.logic.main.utils.ImageUtils

import io.reactivex.Observable

/**
 * Declared as an extension on CameraState, so previewState is taken from the receiver and is not
 * passed in.
 */
suspend fun CameraState.CameraLogic(
    actionS: Observable<PolaroidAction>,
    permissionHandler: PermissionHandler,
    takePicture: suspend () -> String?,
    imageUtils: ImageUtils,
    printerStatusS: Observable<PrinterStatus>,
    onboardingRepository: OnboardingRepository,
    toast: Toaster,
    photoEditor: PhotoEditor,
    screenKeeper: ScreenKeeper,
    printingProcessor: PrintingProcessor,
    printerType: () -> PrinterType,
    reviewRequester: ReviewRequester,
    diskSpaceChecker: DiskSpaceChecker,
) {
    // GRANTED does nothing, while the two refusal states both enter PermissionsLogic with their
    // own status, so the permission screen can tell them apart.
    when (permissionHandler.check(PermissionType.CAMERA)) {
        PermissionsStatus.GRANTED -> { /* go ahead */
        }

        PermissionsStatus.NOT_GRANTED -> {
            com.dorrevex.printer.logic.main.permissions.PermissionsLogic(
                actionS,
                permissionHandler,
                PermissionData.Camera(PermissionsStatus.NOT_GRANTED)
            )
        }

        PermissionsStatus.NEVER_ASK_AGAIN -> {
            com.dorrevex.printer.logic.main.permissions.PermissionsLogic(
                actionS,
                permissionHandler,
                PermissionData.Camera(PermissionsStatus.NEVER_ASK_AGAIN)
            )
        }
    }

    // Checks again because PermissionsLogic may return without a grant; returning here means the
    // camera never opens.
    if (permissionHandler.check(PermissionType.CAMERA) != PermissionsStatus.GRANTED) {
        return
    }

    val imageUri = takePicture()
    // Tracked before the null check, so an exit that returns no image is also recorded, with
    // false.
    track(FirebaseEventType.ExitCamera(imageUri != null))
    // A null URI means no picture came back, so no preview or media-selection event follows.
    if (imageUri == null) {
        return
    }

    val image = imageUtils.getImageFromUri(imageUri)
    track(FirebaseEventType.SelectMedia(MediaSource.CAMERA))
    // Suspends until the preview flow returns, and nothing runs after it, so the camera flow ends
    // when the preview ends.
    previewState.PreviewLogic(
        actionS,
        printerStatusS,
        null,
        image = image.toPreview(),
        source = MediaSource.CAMERA,
        toast = toast,
        photoEditor = photoEditor,
        imageUtils = imageUtils,
        onboardingRepository = onboardingRepository,
        screenKeeper = screenKeeper,
        printingProcessor = printingProcessor,
        printerType = printerType,
        reviewRequester = reviewRequester,
        diskSpaceChecker = diskSpaceChecker,
    )
}
