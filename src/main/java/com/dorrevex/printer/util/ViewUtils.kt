/*
 * Extensions that take theme attributes, resources and configuration from a view's own context and
 * apply them to that view at once, plus main-thread debouncing for RxJava streams. None of them
 * keep state between calls.
 */
package com.dorrevex.printer.util

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import splitties.resources.drawable
import splitties.views.dsl.core.Ui

/**
 * Emits a value only after the stream has been quiet for lazinessMs (50 by default), with timing
 * on the main thread.
 */
fun <T> Observable<T>.debounceUi(lazinessMs: Int = 50): Observable<T> =
    debounce(lazinessMs.toLong(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

fun View.addRipple() = TypedValue()
    .also {
        // The theme resolves the attribute to a drawable resource id, which becomes the
        // foreground, so the ripple draws over the content.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
    }.resourceId
    .let {
        foreground = context.drawable(it)
    }

fun View.addRoundedRipple() = TypedValue()
    .also {
        // The borderless variant is set as the background instead, replacing any existing
        // background.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, it, true)
    }.resourceId
    .let(::setBackgroundResource)

var TextView.txt: CharSequence
    get() = text ?: ""
    set(value) {
        text = value
    }

var TextView.txtRes: Int?
    get() = null
    set(value) {
        // Setting null clears the text to empty; reads always return null.
        txt = value?.let { text -> context.getText(text) } ?: ""
    }

fun TextView.setColor(@ColorRes color: Int) =
    ContextCompat.getColorStateList(context, color).let(::setTextColor)

var Ui.isVisible
    get() = root.isVisible
    set(value) {
        root.isVisible = value
    }

fun ImageView.loadImage(file: File, requestOptions: RequestOptions = RequestOptions(), withTransition: Boolean = true) {
    val request = Glide.with(this)
        .load(file)
        .apply(requestOptions)

    if (withTransition) request.transition(withCrossFade())
    request
        .into(this)
}

fun ImageView.loadImage(@DrawableRes id: Int) {
    Glide.with(this)
        .load(id)
        .into(this)
}

val Context.isDarkModeEnabled: Boolean
    get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
