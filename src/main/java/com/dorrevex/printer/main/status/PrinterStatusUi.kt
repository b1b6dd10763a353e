/*
 * Builds a status panel that drops down from the top of the screen over a dimming overlay, and
 * reflects the printer and battery state in a small or a big status component. Assigning
 * printerState runs both setPrinterStatus methods, which fill in each component's visibility, icon
 * and texts; batteryState fills the small component's battery text and icon. Toggling isVisible
 * starts a slide-and-fade show or hide animation, but only when the value actually changes. Clicks
 * from both components are merged into one stream of PrinterDialogAction values. Overlay taps and
 * swipe-ups on root are merged into dismissEventS in the init block.
 */
package com.dorrevex.printer.main.status

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.PrinterStatusButtonText
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.status.PrinterDialogAction
import com.dorrevex.printer.logic.main.status.PrinterStatusButtonState
import com.dorrevex.printer.main.core.translate
import com.dorrevex.printer.main.utils.swipeUps
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.util.isVisible

import io.reactivex.Observable

import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.str
import splitties.resources.txt
import splitties.views.backgroundColor
import splitties.views.existingOrNewId
import splitties.views.topPadding
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent

class PrinterStatusUi(override val ctx: Context) : PrinterStatusUiContract {
    companion object {
        /**
         * The show and hide animations both last this many milliseconds.
         */
        private const val ANIMATION_DURATION = 400L
    }

    private val printerStatusComponentSmall = PrinterStatusComponentSmall(ctx)
    private val printerStatusComponentBig = PrinterStatusComponentBig(ctx)

    /**
     * Setting this moves the big component's pager to that page index; the initializer alone does
     * not run the setter.
     */
    override var bigComponentPageSelectedState: Int = 0
        set(value) {
            field = value
            printerStatusComponentBig.viewPager.currentItem = value
        }

    /**
     * The animation is started before the field is updated, so hideAnimation's end listener reads
     * the newest value when it finishes. Assigning the same value twice starts nothing.
     */
    override var isVisible: Boolean = false
        set(value) {
            if (field != value) {
                if (value) showAnimation() else hideAnimation()
            }

            field = value
        }

    override val dismissEventS: Observable<Unit>

    /**
     * The background colour is picked once, at construction, from the dark-mode flag; a theme
     * change afterwards does not recolour it. The small component is pinned to the container's
     * bottom, while the big component is added with no constraints.
     */
    private val container = ctx.constraintLayout {
        backgroundColor = color(
            if (ctx.isDarkModeEnabled) {
                R.color.cod_grey
            } else {
                R.color.white
            }
        )
        addView(printerStatusComponentSmall.root, lParams(matchParent, wrapContent) {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID })
        addView(printerStatusComponentBig.root, lParams(matchParent, wrapContent) {})
    }

    /**
     * Hides the small action button with GONE, so it frees its space, and translates the label
     * text each time the state is set.
     */
    override var actionButtonSmallComponentState = PrinterStatusButtonState(false, PrinterStatusButtonText.Empty)
        set(value) {
            field = value
            printerStatusComponentSmall.actionButton.visibility = if (value.isVisible) View.VISIBLE else View.GONE
            printerStatusComponentSmall.actionButton.text = ctx.translate(value.text)
        }

    /**
     * Fills the area below the container; its alpha is animated between 0 and 1 and tapping it
     * emits a dismiss event.
     */
    private val overlayView = ctx.frameLayout {
        backgroundColor = color(R.color.printer_status_overlay)
    }

    /**
     * Starts GONE and stays that way until showAnimation runs. The 56dp top padding keeps the
     * panel below that strip of the screen.
     */
    override val root: View = ctx.constraintLayout {
        visibility = View.GONE
        topPadding = dip(56)
        addView(container, lParams(matchParent, wrapContent) {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        })
        // MATCH_CONSTRAINT with top tied to the container and bottom tied to the parent makes the
        // overlay stretch from the container's bottom edge to the bottom of root.
        addView(overlayView, lParams(matchParent, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
            // Gives the container an id if it has none, because the constraint needs one to refer
            // to it.
            topToBottom = container.existingOrNewId
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })
    }

    /**
     * The default LowBattery is stored without calling the setter, so neither component is filled
     * in until the first assignment.
     */
    override var printerState: PrinterState = PrinterState.LowBattery
        set(value) {
            field = value
            setPrinterStatusSmallComponent(value)
            setPrinterStatusBigComponent(value)
        }

    /**
     * As with printerState, the High default does not update the battery views until a value is
     * assigned.
     */
    override var batteryState: BatteryLevel = BatteryLevel.High
        set(value) {
            field = value
            setBatteryStatusText(value)
            setBatteryStatusIcon(value)
        }

    /**
     * The big component emits numeric codes: 1 maps to opening Bluetooth settings, 2 to getting
     * help, and any other code throws IllegalStateException.
     */
    override var printerDialogButtonsClicks: Observable<PrinterDialogAction> = Observable.merge(
        printerStatusComponentBig.actionButtonClickS.map {
            when (it) {
                1 -> PrinterDialogAction.SelectOpenBluetoothSettings
                2 -> PrinterDialogAction.SelectGetHelp
                else -> throw IllegalStateException()
            }
        },
        // The small component's action depends on the current printer state
        printerStatusComponentSmall.actionButtonClickS.map {
            // printerState is read at click time, not when the stream is built. For example, a
            // click while the state is NoPaper gives SelectBuyPaper. States outside this list,
            // such as Ready, throw, so the small action button must be visible only in the listed
            // states.
            when (val state = printerState) {
                is PrinterState.PaperJam -> PrinterDialogAction.SelectGetHelp
                is PrinterState.NoPaper -> PrinterDialogAction.SelectBuyPaper
                is PrinterState.RemovePrint, PrinterState.TooHot -> PrinterDialogAction.SelectRetry
                is PrinterState.BluetoothOff -> PrinterDialogAction.SelectTurnOnBluetooth
                is PrinterState.NewFirmware -> PrinterDialogAction.SelectUpdateFirmware(state.oldVersion, state.bundledFirmware)
                else -> throw IllegalStateException()
            }
        },
        printerStatusComponentBig.nextButtonClickS.map { PrinterDialogAction.SelectNext(it) }
    )

    /**
     * Re-exposes the small component's root click stream unchanged.
     */
    override val smallComponentRootClickS: Observable<Unit> = printerStatusComponentSmall.smallComponentRootClickS

    /**
     * root is made INVISIBLE rather than VISIBLE first, so it gets laid out and the container has
     * a real height. The posted block then runs after layout, so container.height is measured by
     * the time it is read. For a 300px container, the container slides from translationY -300 to 0
     * while the overlay fades in.
     */
    private fun showAnimation() {
        root.visibility = View.INVISIBLE

        root.post {
            val containerSlideInAnim = ObjectAnimator.ofFloat(container, "translationY", -container.height.toFloat(), 0f)
            val overlayFadeInAnim = ObjectAnimator.ofFloat(overlayView, "alpha", 0f, 1f)

            AnimatorSet().apply {
                playTogether(containerSlideInAnim, overlayFadeInAnim)

                addListener(object: Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // Visibility is switched on only once the animation starts, so the panel
                        // never shows at its resting position before sliding in.
                        root.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {}
                })

                duration = ANIMATION_DURATION

                start()
            }
        }
    }

    /**
     * Runs at once, without a post, because the panel is already laid out when it is shown. The
     * container slides up by its own height while the overlay fades to 0.
     */
    private fun hideAnimation() {
        val containerSlideOutAnim = ObjectAnimator.ofFloat(container, "translationY", 0f, -container.height.toFloat())
        val overlayFadeOutAnim = ObjectAnimator.ofFloat(overlayView, "alpha", 1f, 0f)

        AnimatorSet().apply {
            playTogether(containerSlideOutAnim, overlayFadeOutAnim)

            addListener(object: Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // If isVisible was set back to true while this hide was running, the view is
                    // left shown instead of being set to GONE.
                    if (!this@PrinterStatusUi.isVisible) root.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })

            duration = ANIMATION_DURATION

            start()
        }
    }

    init {
        // This must run after root and overlayView are built; init blocks run in declaration
        // order, and this one comes after both.
        dismissEventS = Observable.merge(overlayView.clicks(), root.swipeUps())
    }

    private fun setPrinterStatusSmallComponent(status: PrinterState) {
        printerStatusComponentSmall.apply {
            // The small component is shown for every listed state. Disconnected is not listed; it
            // is the state in which the big component is shown instead.
            isVisible = status == PrinterState.Ready ||
                    status == PrinterState.LowBattery ||
                    status == PrinterState.BluetoothOff ||
                    status == PrinterState.UnknownError ||
                    status == PrinterState.RemovePrint ||
                    status == PrinterState.TooHot ||
                    status == PrinterState.PaperJam ||
                    status == PrinterState.Printing ||
                    status is PrinterState.NewFirmware ||
                    status is PrinterState.UpdatingFirmware ||
                    status is PrinterState.FirmwareUpdated ||
                    status is PrinterState.FirmwareUpdateFailed ||
                    status is PrinterState.NoPaper

            // States with no icon, such as Disconnected, get 0. RemovePrint reuses the ready icon,
            // and all four firmware states share one drawable.
            iconRes = when {
                status == PrinterState.Ready -> R.drawable.ic_printer_ready
                status == PrinterState.Printing -> R.drawable.ic_printer_printing
                status == PrinterState.BluetoothOff -> R.drawable.ic_printer_no_bluetooth
                status == PrinterState.UnknownError -> R.drawable.ic_printer_unknown_error
                status is PrinterState.NoPaper -> R.drawable.ic_printer_no_paper
                status == PrinterState.LowBattery -> R.drawable.ic_printer_low_battery
                status == PrinterState.TooHot -> R.drawable.ic_printer_too_hot
                status == PrinterState.PaperJam -> R.drawable.ic_printer_paper_jam
                status == PrinterState.RemovePrint -> R.drawable.ic_printer_ready
                status is PrinterState.NewFirmware ||
                    status is PrinterState.UpdatingFirmware ||
                    status is PrinterState.FirmwareUpdated ||
                    status is PrinterState.FirmwareUpdateFailed -> R.drawable.message_rendering_off
                else -> 0
            }

            // UpdatingFirmware is handled before the when because its title is formatted with the
            // old and new versions. Any state not matched below throws.
            title =
                if (status is PrinterState.UpdatingFirmware) ctx.str(R.string.printer_status_updating_firmware_title, status.oldVersion, status.newVersion)
                else when (status) {
                    PrinterState.Ready -> ctx.txt(R.string.printer_status_ready_title)
                    PrinterState.Printing -> ctx.txt(R.string.printer_status_printing_title)
                    PrinterState.Disconnected -> ctx.txt(R.string.printer_status_disconnected_title)
                    PrinterState.LowBattery -> ctx.txt(R.string.printer_status_low_battery_title)
                    PrinterState.BluetoothOff -> ctx.txt(R.string.printer_status_no_bluetooth_title)
                    PrinterState.UnknownError -> ctx.txt(R.string.printer_status_unknown_error_title)
                    is PrinterState.NoPaper -> ctx.txt(R.string.printer_status_no_paper_title)
                    PrinterState.TooHot -> ctx.txt(R.string.printer_status_too_hot_title)
                    PrinterState.PaperJam -> ctx.txt(R.string.printer_status_paper_jam_title)
                    PrinterState.RemovePrint -> ctx.txt(R.string.printer_status_remove_print_title)
                    is PrinterState.NewFirmware -> ctx.txt(R.string.printer_status_new_firmware_title)
                    is PrinterState.FirmwareUpdated, is PrinterState.FirmwareUpdateFailed -> ctx.txt(R.string.printer_status_firmware_updated_title)
                    else -> throw IllegalStateException()
                }

            // NoPaper is handled first because its subtitle is formatted with the state's error
            // value. The firmware subtitles are formatted with version values from the state.
            subTitle =
                if (status is PrinterState.NoPaper) ctx.str(R.string.printer_status_no_paper_sub_title, status.error)
                else when (status) {
                    is PrinterState.NewFirmware -> ctx.str(R.string.printer_status_new_firmware_sub_title, status.oldVersion, status.bundledFirmware.firmware )
                    is PrinterState.FirmwareUpdated -> ctx.str(R.string.printer_status_firmware_updated_sub_title, status.version)
                    is PrinterState.FirmwareUpdateFailed -> ctx.str(R.string.printer_status_firmware_updated_sub_title, status.version)
                    PrinterState.Ready -> ctx.txt(R.string.printer_status_ready_sub_title)
                    PrinterState.Printing -> ctx.txt(R.string.printer_status_printing_sub_title)
                    PrinterState.Disconnected -> ctx.txt(R.string.printer_status_disconnected_sub_title)
                    PrinterState.LowBattery -> ctx.txt(R.string.printer_status_low_battery_sub_title)
                    PrinterState.BluetoothOff -> ctx.txt(R.string.printer_status_no_bluetooth_sub_title)
                    PrinterState.UnknownError -> ctx.txt(R.string.printer_status_unknown_error_sub_title)
                    PrinterState.TooHot -> ctx.txt(R.string.printer_status_too_hot_sub_title)
                    PrinterState.PaperJam -> ctx.txt(R.string.printer_status_paper_jam_sub_title)
                    PrinterState.RemovePrint -> ctx.txt(R.string.printer_status_remove_print_sub_title)
                    is PrinterState.UpdatingFirmware -> ctx.txt(R.string.printer_status_updating_firmware_sub_title)
                    else -> throw IllegalStateException()
                }

            // Non-null only for NewFirmware with isBatteryTooLow set; every other state assigns
            // null, which clears an error left by an earlier state.
            error =
                (status as? PrinterState.NewFirmware)?.let { if (it.isBatteryTooLow) it else null }?.let {
                    ctx.str(R.string.printer_status_new_firmware_battery_too_low_error) }

            // Only UpdatingFirmware gets a progress line: the transferring text until
            // isFirmwareTransferred is true, then the processing text. Every other state sets
            // null.
            progress = (status as? PrinterState.UpdatingFirmware)?.let {
                ctx.txt(if (it.isFirmwareTransferred) R.string.printer_status_processing_update_progress else R.string.printer_status_transferring_firmware_progress)
            }
        }
    }

    /**
     * The big component is visible only for Disconnected. For any other state its title and
     * subtitle are reset to the empty string resource.
     */
    private fun setPrinterStatusBigComponent(status: PrinterState) {
        printerStatusComponentBig.apply {
            isVisible = status == PrinterState.Disconnected
            titleRes =
                if (status == PrinterState.Disconnected) {
                    R.string.printer_status_disconnected_title
                } else {
                    R.string.empty
                }
            subTitleRes =
                if (status == PrinterState.Disconnected) {
                    R.string.printer_status_disconnected_sub_title
                } else {
                    R.string.empty
                }
        }
    }

    private fun setBatteryStatusText(status: BatteryLevel) {
        println("myTag: set battery status = $status")
        // Unknown maps to the empty string resource, so no battery label text is shown.
        printerStatusComponentSmall.batteryTextRes = when (status) {
            BatteryLevel.Critical -> R.string.printer_status_battery_critical
            BatteryLevel.Low -> R.string.printer_status_battery_low
            BatteryLevel.Medium -> R.string.printer_status_battery_medium
            BatteryLevel.High -> R.string.printer_status_battery_high
            BatteryLevel.Unknown -> R.string.empty
        }
    }

    private fun setBatteryStatusIcon(status: BatteryLevel) {
        // Battery icons step 0, 25, 75 and 100 from Critical to High. Unknown gives 0, meaning no
        // drawable resource.
        printerStatusComponentSmall.batteryIconRes = when (status) {
            BatteryLevel.Critical -> R.drawable.ic_battery_0
            BatteryLevel.Low -> R.drawable.ic_battery_25
            BatteryLevel.Medium -> R.drawable.ic_battery_75
            BatteryLevel.High -> R.drawable.ic_battery_100
            BatteryLevel.Unknown -> 0
        }
    }
}
