package com.dorrevex.printer.main.permissions

import android.content.Context

import com.dorrevex.printer.main.utils.ScreenUiPreview

/**
 * Preview of the permissions screen UI.
 **/
internal class PermissionsUiPreview(ctx: Context) : ScreenUiPreview(PermissionsUi.PermissionsUiImpl(ctx))
