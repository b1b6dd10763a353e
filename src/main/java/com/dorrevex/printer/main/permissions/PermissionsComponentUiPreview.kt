/*
 * Builds a screen preview of the permissions component, filled with the storage permission title
 * and description strings from resources.
 */
package com.dorrevex.printer.main.permissions

import android.content.Context

import com.dorrevex.printer.R
import com.dorrevex.printer.main.utils.ScreenUiPreview

internal class PermissionsComponentUiPreview(ctx: Context) :
    ScreenUiPreview(PermissionsComponentUi(ctx).apply {
        title = ctx.getString(R.string.permissions_storage_title)
        subTitle = ctx.getString(R.string.permissions_storage_description)
    })
