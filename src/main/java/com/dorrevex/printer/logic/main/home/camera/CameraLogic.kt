/*
 * Runs the camera flow: it makes sure camera permission is granted, takes a picture, loads the
 * resulting image and hands it to the preview flow as a one-image list. If a permission request is
 * refused, the flow ends. If permission was permanently denied, it switches to the permissions
 * screen and loops over user actions until the settings yield a grant or Back is pressed, then
 * restores the earlier screen. Analytics events record whether a picture was produced and that the
 * media came from the camera.
 */
package com.dorrevex.printer.logic.main.home.camera

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.Back
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.permissions.PermissionData
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.permissions.PermissionType
import com.dorrevex.printer.logic.main.permissions.PermissionsAction
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.preview.PreviewLogic
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.StatsRepository
import com.dorrevex.printer.logic.main.preview.PrintingProcessor

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

/**
 * Suspends until the whole flow ends. It returns early without reaching preview if permission is
 * not obtained or no picture is taken. Any status other than NOT_GRANTED or NEVER_ASK_AGAIN goes
 * straight to taking the picture.
 */
internal suspend fun CameraState.CameraLogic(
    actionS: Observable<MainAction>,
    permissionHandler: PermissionHandler,
    takePicture: suspend () -> String?,
    imagesRepository: ImagesRepository,
    printerStatusS: Observable<PrinterStatus>,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    toast: Toaster,
    photoEditor: PhotoEditor,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator:ImageValidator
) {
    //check camera permission
    var permissionStatus = permissionHandler.check(PermissionType.CAMERA)
    if (permissionStatus == PermissionsStatus.NOT_GRANTED) {
        // Only a GRANTED result lets the flow continue. Any other result, including a new
        // never-ask-again, ends it silently.
        permissionStatus = permissionHandler.request(PermissionType.CAMERA)
        if (permissionStatus != PermissionsStatus.GRANTED) {
            return
        }
    } else if (permissionStatus == PermissionsStatus.NEVER_ASK_AGAIN) {
        // show the permissions screen for the duration of this flow, then restore the previous screen
        val screenS = commonS.screenS
        // Saved before switching so the finally block can restore it whether the loop ends by
        // grant, by Back or by an exception.
        val previousScreen = screenS.value
        screenS put Screen.Permissions
        try {
            permissionS.dataS put PermissionData.Camera(permissionStatus)
            var done = false
            do {
                // awaitFirst suspends until the next action is emitted. Actions other than Back
                // and Proceed are ignored and the loop waits again.
                val action = actionS.awaitFirst()
                when (action) {
                    // Returns from the whole function, so no picture is taken. The finally block
                    // still restores the screen.
                    Back -> return
                    PermissionsAction.Proceed -> {
                        permissionHandler.openPermissionSettings()
                        // Permission is re-checked after returning from settings. If it is still
                        // not granted, the loop repeats so the user can try again.
                        done = permissionHandler.check(PermissionType.CAMERA) ==
                                PermissionsStatus.GRANTED
                    }
                }
            } while (!done)
        } finally {
            screenS put previousScreen
        }
    }

    // A null result means the user canceled. The event below records that outcome before the early
    // return.
    val cameraImageUri = takePicture()
    track(EventType.ExitCamera(cameraImageUri != null))
    //user canceled the taking picture flow
    cameraImageUri ?: return
    val image = imagesRepository.getImageFromUri(cameraImageUri)
    track(EventType.SelectMedia(MediaSource.CAMERA))
    // inputPosition 0 selects the only image in the one-element list.
    previewState.PreviewLogic(
        actionS = actionS,
        printerStatusS = printerStatusS,
        inputPosition = 0 ,
        inputImages = listOf(image),
        mediaSource = MediaSource.CAMERA,
        toast = toast,
        photoEditor = photoEditor,
        imagesRepository = imagesRepository,
        onboardingRepository = onboardingRepository,
        statsRepository = statsRepository,
        screenKeeper = screenKeeper,
        reviewRequester = reviewRequester,
        printingProcessor=printingProcessor,
        imageValidator=imageValidator
    )
}
