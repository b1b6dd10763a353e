/*
 * Glide loaders for image views. The printer-like path skips the disk cache and downsamples with
 * MyCenterOutside. Except for three-inch printers, it also rotates landscape images by 90 degrees
 * and rescales them with RotateDownscaleCenterInside.
 */
package com.dorrevex.printer.util

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.dorrevex.printer.common.PrinterType

fun ImageView.loadImage(string: Uri, requestOptions: RequestOptions = RequestOptions() , withTransition: Boolean = true) {
    val request = Glide.with(this)
        .load(string)
        .apply(requestOptions)

    // Without the transition the image appears at once; the caller's options are applied in either
    // case.
    if (withTransition) request.transition(withCrossFade())
    request
        .into(this)
}

fun ImageView.loadRotatedImage(string: Uri, requestOptions: RequestOptions = RequestOptions(), degrees: Int, withTransition: Boolean = true) {
    val request = Glide.with(this)
            .load(string)
            .apply(requestOptions)

    if (withTransition) request.transition(withCrossFade())
    request
            .transform(Rotate(degrees))
            .into(this)

}

fun ImageView.loadPrinterLikeImage(uri: String) {
    Glide.with(this)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .downsample(MyCenterOutside())
            .transform(RotateDownscaleCenterInside())
            .into(this);
}

/**
 * The other version's form: three-inch prints are landscape, so their images are not turned upright.
 */
fun loadPrinterLikeImage(imageView: ImageView, uri: String, printerType: PrinterType) {
    // Other printer types go through the extension, which adds the rotate-and-rescale transform;
    // this branch keeps only the uncached downsampling.
    if (printerType != PrinterType.THREE_INCH) return imageView.loadPrinterLikeImage(uri)
    Glide.with(imageView)
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .downsample(MyCenterOutside())
        .into(imageView)
}
