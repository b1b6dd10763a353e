/*
 * Turns a preview image into a print job and translates the printer's status stream into UI
 * events. Building the object subscribes to the status stream. Each status sets three flags, feeds
 * the timing logger, event logger and transfer estimator, and then pushes the recomputed
 * printingState onto dataS. print runs preprocessing, the printer call and saving inside a
 * coroutine job, and the state is cancellable while that job is active. cancel tears down the job,
 * the printer, the animation and the estimator.
 */
package com.dorrevex.printer.logic.main.preview

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.log
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.subscribeForever
import com.dorrevex.printer.logic.main.analytics.PrintEventLogger
import com.dorrevex.printer.logic.main.analytics.PrintingError
import com.dorrevex.printer.logic.main.analytics.PrintingTimeLogger
import com.dorrevex.printer.logic.main.analytics.toPrintingError
import com.dorrevex.printer.logic.main.animation.PrintAnimationDataProvider
import com.dorrevex.printer.logic.main.home.prints.PrintsRepository
import com.dorrevex.printer.logic.main.printer.ImagePreprocessor
import com.dorrevex.printer.logic.main.printer.PrinterError
import com.dorrevex.printer.logic.main.printer.PrinterManager
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.printer.isTooLowToPrint
import com.dorrevex.printer.logic.main.utils.DomainRect
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.coroutines.CoroutineContext

class PrintingProcessorImpl(
    override val coroutineContext: CoroutineContext,
    override val printAnimationDataProvider: PrintAnimationDataProvider,
    private val imagePreprocessor: ImagePreprocessor,
    private val printerManager: PrinterManager,
    private val printsRepository: PrintsRepository,
    private val animationEstimator: AnimationEstimator,
    private val printEventLogger: PrintEventLogger,
    private val printingTimeLogger: PrintingTimeLogger,
    printerStatusS: Observable<PrinterStatus>
) : PrintingProcessor, CoroutineScope {

    /**
     * Hot relay with no replay: subscribers only receive events emitted after they subscribe.
     */
    override val dataS = PublishRelay.create<PrintingProcessorData>()

    /**
     * Set by print and cleared by cancel; while it is active, printingState reports
     * PrintingCancellable.
     */
    private var preparePrintJob: Job? = null

    /**
     * These flags are overwritten on every status from the stream and read by printingState.
     */
    private var hasError = false
    private var hasOldFirmware = false
    private var hasTooLowBattery = false

    override val printingState: PrintingState
        get() = when {
            // The checks run in order and the first match wins. For example, an error with a
            // too-low battery skips this branch; with no active job it then yields Disabled rather
            // than RecoverableError.
            hasError && !hasTooLowBattery -> PrintingState.RecoverableError
            preparePrintJob?.isActive == true -> PrintingState.PrintingCancellable
            hasOldFirmware || hasTooLowBattery -> PrintingState.Disabled
            else -> printerManager.getPrintingState() // otherwise: defer to printer manager
        }

    init {
        printerStatusS.subscribeForever {
            hasTooLowBattery = it.batteryLevel.isTooLowToPrint()
            hasError = it is PrinterStatus.PrinterRecoverableError
            hasOldFirmware = it is PrinterStatus.NewFirmware || it is PrinterStatus.UpdatingFirmware
            if (it is PrinterStatus.Printing.TransferringData) {
                // At 100 percent the transfer is finished, so printing is reported as started
                // instead of a time estimate.
                if (it.percent == MAX_TRANSFER_VALUE) {
                    dataS.put(PrintingProcessorData.PrintingStarted)
                } else {
                    // A null estimate emits nothing for this status.
                    animationEstimator.getEstimatedTime(it.percent)
                        ?.let { timeLeft ->
                            dataS.put(
                                PrintingProcessorData.TransferringTimeLeft(
                                    timeLeft
                                )
                            )
                        }
                }
            } else if (it is PrinterStatus.Printing.PrintingPreparation) {
                dataS.put(PrintingProcessorData.PrintingStarted)
                // Each stage status closes the timing of the stage before it: preparation ends
                // transferring, yellow ends preparing, and so on until success ends overcoat.
                printingTimeLogger.logTransferring()
            } else when (it) {
                is PrinterStatus.Printing.PrintingYellow -> printingTimeLogger.logPreparing()
                is PrinterStatus.Printing.PrintingMagenta -> printingTimeLogger.logYellow()
                is PrinterStatus.Printing.PrintingCyan -> printingTimeLogger.logMagenta()
                is PrinterStatus.Printing.PrintingCoat -> printingTimeLogger.logCyan()
                is PrinterStatus.Disconnected -> dataS.put(PrintingProcessorData.ClearPreview)
                is PrinterStatus.PrinterRecoverableError -> {
                    printEventLogger.addPrintingError(it.toPrintingError())
                }
                is PrinterStatus.PrinterFatalError -> {
                    printEventLogger.addPrintingError(PrintingError.FATAL)
                }
                is PrinterStatus.PrintingSuccess -> {
                    // Success records a completed print, stops the animation and estimator, then
                    // sends the collected stage timings.
                    printEventLogger.logPrint(true)
                    printAnimationDataProvider.cancel()
                    animationEstimator.clear()
                    printingTimeLogger.logOvercoat()
                    printingTimeLogger.trackEvent()
                }
                else -> {}
            }
            // This is the same 100 percent condition as above, so the estimator is reset once
            // transfer ends or preparation begins.
            if (it is PrinterStatus.Printing.TransferringData && it.percent == 100 ||
                it is PrinterStatus.Printing.PrintingPreparation
            ) {
                animationEstimator.clear()
            }
            // Emitted after the flags are updated, so the state reflects this status.
            dataS.put(PrintingProcessorData.UpdateState(printingState))
        }
    }

    override fun print(
        image: PreviewImage,
        mediaSource: MediaSource,
        previewRect: DomainRect,
        copies: Int
    ) {
        // Stage timings are reset before the new job starts.
        printingTimeLogger.reset()
        // The job reference is what makes printingState report PrintingCancellable until the job
        // completes or cancel clears it.
        preparePrintJob = launch {
            val prePrintImage = imagePreprocessor.preparePrePrintImages(image, previewRect)
            // Suspension point: if cancel ran during preprocessing, the job stops here before the
            // image is announced or sent to the printer.
            yield()
            dataS.put(
                PrintingProcessorData.PreparingImageReady(
                    prePrintImage
                )
            )
            try {
                // Only PrinterError is caught. It is logged and routed through cancel, which also
                // cancels this running job.
                printerManager.print(prePrintImage.printPath, copies)
                printAnimationDataProvider.createFrom(prePrintImage)
                yield()
                // A new or edited image is saved as a new print. An unedited image that already
                // came from the prints list only has its last printed time updated.
                if (mediaSource != MediaSource.PRINTS || image.isEdited) {
                    printsRepository.save(prePrintImage.previewData)
                } else {
                    val loadedPrint = printsRepository.getPrintFromUri(image.contentPath)
                    printsRepository.updateLastPrintedTime(loadedPrint)
                }
                // The event logger is given a count of 1, whatever the copies value.
                printEventLogger.init(image, 1, mediaSource)
            } catch (e: PrinterError) {
                log(e)
                cancel()
            }
        }
    }

    override fun cancel() {
        // Recorded as a cancelled, unsuccessful print, including when reached from a PrinterError.
        printEventLogger.addPrintingError(PrintingError.CANCEL)
        printEventLogger.logPrint(false)
        // Clearing the reference makes printingState stop reporting PrintingCancellable straight
        // away.
        preparePrintJob?.cancel()
        preparePrintJob = null
        printerManager.cancel()
        printAnimationDataProvider.cancel()
        animationEstimator.clear()
    }

    companion object {
        /**
         * Percent at which data transfer counts as complete.
         */
        private const val MAX_TRANSFER_VALUE = 100
    }
}
