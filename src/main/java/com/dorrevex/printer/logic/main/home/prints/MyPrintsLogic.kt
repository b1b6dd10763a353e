/*
 * Runs the My Prints screen as one suspending loop over the MyPrintsState receiver: it shows the
 * screen, loads saved prints into printsS with isInProgressS set around the load, then handles one
 * action at a time from actionS. Selecting a print hands control to the preview flow until it
 * returns, and then the list is reloaded. Swiping asks for confirmation before deleting. The
 * swipe-to-delete hint stays flagged until the reveal finishes, and that is stored in the
 * onboarding repository. Back finishes the activity and ends the loop.
 */
package com.dorrevex.printer.logic.main.home.prints

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.Back
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.PrintDeleteConfirmationText
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.navigate
import com.dorrevex.printer.logic.main.notify
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.preview.PreviewLogic
import com.dorrevex.printer.logic.main.preview.PrintingProcessor
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.StatsRepository

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

suspend fun MyPrintsState.MyPrintsLogic(
    actionS: Observable<MainAction>,
    printerStatusS: Observable<PrinterStatus>,
    printsRepository: PrintsRepository,
    imagesRepository: ImagesRepository,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    toast: Toaster,
    photoEditor: PhotoEditor,
    activityFinisher: ActivityFinisher,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator: ImageValidator
) {
    navigate(Screen.MyPrints)

    isInProgressS.put(true)
    var prints = printsRepository.getAllPrints()
    isInProgressS.put(false)

    printsS.put(prints)

    // The hint is flagged only if it was never revealed and there is at least one print to swipe,
    // so an empty list leaves it unset.
    if (!onboardingRepository.wasSwipeToDeleteRevealed && prints.isNotEmpty()) {
        isDeletionBeforeRevealS.put(true)
    }

    while (true) {
        // Each pass suspends until actionS emits, and handles that action fully before waiting
        // again.
        val action = actionS.awaitFirst()
        when (action) {
            is MyPrintsAction.SelectPrint -> {
                // The position indexes the list last put into printsS, so prints and printsS are
                // always updated together to keep positions aligned.
                val print = prints[action.position]
                val photo = imagesRepository.getImageFromUri(print.contentPath)

                track(EventType.SelectMedia(MediaSource.PRINTS))
                // Suspends here until the preview flow returns, passing the chosen photo as a
                // one-item list that starts at index 0.
                previewS.PreviewLogic(
                    actionS,
                    printerStatusS,
                    0,
                    listOf(photo),
                    MediaSource.PRINTS,
                    toast,
                    photoEditor,
                    imagesRepository,
                    onboardingRepository,
                    statsRepository,
                    screenKeeper,
                    reviewRequester,
                    printingProcessor,
                    imageValidator
                )

                // The list is reloaded after preview so that the shown list and its positions
                // match the repository again.
                prints = printsRepository.getAllPrints()
                printsS.put(prints)
            }
            is MyPrintsAction.SwipeToDelete -> {
                val userConfirmation = showDeleteConfirmationDialog()
                if (userConfirmation == PrintDeleteConfirmationText.YES) {
                    printsRepository.delete(action.print)
                }
                // The list is reloaded and re-published on either answer, so printsS emits even
                // when nothing was deleted.
                prints = printsRepository.getAllPrints()
                printsS.put(prints)
            }
            MyPrintsAction.FinishSwipeToDeleteReveal -> {
                isDeletionBeforeRevealS.put(false)
                // Persisting the flag stops the hint from being set on later visits, because the
                // startup check reads it.
                onboardingRepository.wasSwipeToDeleteRevealed = true
            }
            Back -> {
                activityFinisher.finish()
                // Leaving the loop lets the suspend function return once the activity has been
                // told to finish.
                break
            }
        }
    }
}

/**
 * Suspends until the user picks an answer in the dialog and returns it, and only YES leads to a
 * delete.
 */
private suspend fun showDeleteConfirmationDialog() = notify(
    PrintDeleteConfirmationText.MESSAGE,
    positiveAnswer = PrintDeleteConfirmationText.YES,
    negativeAnswer = PrintDeleteConfirmationText.NO
)
