/*
 * Builds the permission request screen in code: a title, a subtitle, an embedded permission
 * component and a proceed button, placed in a constraint layout. Callers assign a PermissionData
 * to permissionData, and its setter updates the texts, colours, button label and component state
 * in one pass. Taps on the button reach callers as Unit events on proceedClickS. Fields are
 * initialised top to bottom, so the views must be declared before root, which adds them.
 */
package com.dorrevex.printer.main.permissions

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.permissions.PermissionData
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.main.core.translate
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.util.txt

import io.reactivex.Observable

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.centerHorizontally
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.add
import splitties.views.dsl.core.button
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.textView
import splitties.views.textColor

interface PermissionsUi : Ui {

    var permissionData: PermissionData

    val permissionComponent: PermissionsComponentUiContract

    val proceedClickS: Observable<Unit>

    /**
     * Each view is created when this object is constructed and lives as long as it does; root
     * holds the same instances the setup methods later change.
     */
    class PermissionsUiImpl(override val ctx: Context) : PermissionsUi {

        private val titleTextView: TextView =
            textView(id = View.NO_ID, theme = R.style.PermissionsTitleText)

        private val subTitleTextView: TextView =
            textView(id = View.NO_ID, theme = R.style.PermissionsSubTitleText)

        private val proceedButton: Button = button(
            id = R.id.permissions_proceed_button,
            theme = R.style.PermissionsButtonStyle
        )

        override val permissionComponent = PermissionsComponentUi(ctx)

        // Title sits 72dp from the start and 114dp from the top. Subtitle is aligned to its start,
        // 12dp below it. The component is 24dp from the start and 24dp below the subtitle. The
        // button is centred, 28dp above the bottom, with 70dp side margins.
        override val root = constraintLayout {

            add(titleTextView, lParams {
                startOfParent(dip(72))
                topOfParent()
                topMargin = dip(114)
            })

            add(subTitleTextView, lParams {
                startToStartOf(titleTextView)
                topToBottomOf(titleTextView, dip(12))
            })

            add(permissionComponent.root, lParams {
                val fixedMargin = 24

                startOfParent(dip(fixedMargin))
                topToBottomOf(subTitleTextView, dip(fixedMargin))
            })

            add(proceedButton, lParams {
                horizontalMargin = dip(70)
                bottomMargin = dip(28)
                centerHorizontally()
                bottomOfParent()
            })
        }

        // The initialiser writes the backing field without running the setter, so the views show
        // no translated text or status colour until the first assignment.
        override var permissionData: PermissionData = PermissionData.Storage(PermissionsStatus.DEFAULT)
            set(value) {
                field = value
                setupPermissionTitle(value)
                setupPermissionSubTitle(value)
                setupButton(value)
                setupReadWriteComponentStatus(value)
            }

        private fun setupPermissionTitle(value: PermissionData) {
            titleTextView.txt = ctx.translate(value.screenTitle)

            // DEFAULT and GRANTED use white in dark mode and black otherwise; NOT_GRANTED and
            // NEVER_ASK_AGAIN turn red. Because this when is an expression, it must cover every
            // status, so a new status needs a branch here.
            val titleId = when (value.status) {
                PermissionsStatus.DEFAULT,
                PermissionsStatus.GRANTED -> {
                    if (ctx.isDarkModeEnabled) R.color.white else R.color.black
                }
                PermissionsStatus.NOT_GRANTED,
                PermissionsStatus.NEVER_ASK_AGAIN ->
                    R.color.red
            }

            // The colour resource is resolved through the view's own context, so it follows that
            // context's theme.
            titleTextView.textColor = titleTextView.color(titleId)
        }

        private fun setupPermissionSubTitle(value: PermissionData) {
            subTitleTextView.txt = ctx.translate(value.screenSubTitle)

            // Uses the same status-to-colour rule as the title, so the title and subtitle always
            // share a colour.
            val titleColorId = when (value.status) {
                PermissionsStatus.DEFAULT,
                PermissionsStatus.GRANTED ->
                    if (ctx.isDarkModeEnabled) R.color.white else R.color.black
                PermissionsStatus.NOT_GRANTED,
                PermissionsStatus.NEVER_ASK_AGAIN ->
                    R.color.red
            }

            subTitleTextView.textColor = subTitleTextView.color(titleColorId)
        }

        private fun setupButton(value: PermissionData) {
            // Only NEVER_ASK_AGAIN switches the label to the settings text. Every other status
            // keeps the proceed text.
            proceedButton.setText(
                when (value.status) {
                    PermissionsStatus.DEFAULT,
                    PermissionsStatus.GRANTED,
                    PermissionsStatus.NOT_GRANTED ->
                        R.string.permissions_proceed_button
                    PermissionsStatus.NEVER_ASK_AGAIN ->
                        R.string.permissions_settings_button
                }
            )
        }

        // Copies the translated permission title and description and the raw status into the
        // embedded component, which draws its own state from them.
        private fun setupReadWriteComponentStatus(value: PermissionData) = with(permissionComponent) {
            title = permissionComponent.ctx.translate(value.permissionTitle)
            subTitle = permissionComponent.ctx.translate(value.permissionDescription)
            status = value.status
        }

        // Created once at construction. Each tap emits Unit, and RxBinding expects subscription on
        // the main thread.
        override val proceedClickS: Observable<Unit> = proceedButton.clicks()
    }
}
