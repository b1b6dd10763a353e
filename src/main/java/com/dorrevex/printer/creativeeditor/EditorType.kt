package com.dorrevex.printer.creativeeditor

import android.os.Parcelable

/**
 * Represents a type of editor.
 */
interface EditorType : Parcelable
