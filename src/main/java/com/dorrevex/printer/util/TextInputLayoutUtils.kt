/*
 * Streams the inner EditText's text, and throws IllegalStateException when the layout has none.
 */
package com.dorrevex.printer.util

import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable

fun TextInputLayout.stringChanges(): Observable<String> = editText
    ?.stringChanges()
    ?: error("EditText not found")
