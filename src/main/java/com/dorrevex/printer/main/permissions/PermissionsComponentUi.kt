/*
 * Builds one permission row: an icon at the top-left, a title 20dp to its right, and a subtitle
 * under the title, aligned with the title's start. title and subTitle read and write the text
 * views directly. Setting status recolors the texts and swaps the icon. The three views are
 * created in property initializers declared before root, so they already exist when the
 * constraintLayout block adds them.
 */
package com.dorrevex.printer.main.permissions

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrevex.printer.R
import com.dorrevex.printer.common.getValue
import com.dorrevex.printer.common.setValue
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.util.setColor
import com.dorrevex.printer.util.txt
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView

class PermissionsComponentUi(
    override val ctx: Context
) : PermissionsComponentUiContract {

    /**
     * The IDs let the ConstraintLayout constraints refer to these views.
     */
    private val titleTv = textView(R.id.permissions_read_write_permission_title, theme = R.style.PermissionsComponentTitleText)
    private val subTitleTv = textView(R.id.permissions_read_write_permission_sub_title, theme = R.style.PermissionsSubTitleText)
    /**
     * The default icon set here matches the initial DEFAULT status, because the initializer on
     * status does not run its setter.
     */
    private val iconIv = imageView { setImageResource(R.drawable.ic_permission_default) }

    override val root: ConstraintLayout =
        constraintLayout {
            add(iconIv,
                lParams {
                    startOfParent()
                    topOfParent()
                }
            )

            add(titleTv,
                lParams {
                    // The title is anchored to the icon's end, so the icon's width sets where both
                    // texts start.
                    startToEndOf(iconIv, margin = dip(20))
                    topOfParent()
                }
            )

            add(subTitleTv,
                lParams {
                    startToStartOf(titleTv)
                    topToBottomOf(titleTv)
                }
            )
        }

    /**
     * Property delegation to the txt property reference keeps no copy; reading title returns the
     * view's current text.
     */
    override var title: CharSequence by titleTv::txt
    override var subTitle: CharSequence by subTitleTv::txt

    override var status: PermissionsStatus = PermissionsStatus.DEFAULT
        set(status) {
            // The text color is chosen on each assignment from the current dark-mode state, so
            // setting status again after a theme change refreshes the color.
            val color = if(ctx.isDarkModeEnabled) R.color.white else R.color.black

            // All branches apply the same text color; only the icon differs. NOT_GRANTED and
            // NEVER_ASK_AGAIN look identical.
            when (status){
                PermissionsStatus.GRANTED -> {
                    titleTv.setColor(color)
                    subTitleTv.setColor(color)
                    iconIv.setImageResource(R.drawable.ic_permission_done)
                }
                PermissionsStatus.NOT_GRANTED, PermissionsStatus.NEVER_ASK_AGAIN -> {
                    titleTv.setColor(color)
                    subTitleTv.setColor(color)
                    iconIv.setImageResource(R.drawable.ic_permission_denied)
                }
                PermissionsStatus.DEFAULT -> {
                    titleTv.setColor(color)
                    subTitleTv.setColor(color)
                    iconIv.setImageResource(R.drawable.ic_permission_default)
                }
            }
            // The backing field is written after the views are updated, so a read inside the
            // setter would still return the previous status.
            field = status
        }
}
