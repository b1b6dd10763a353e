package com.dorrevex.printer.network

const val FORMAT_WEBP = "webp"
const val FORMAT_JPG = "jpg"

/**
 * This helper function helps to escape opinionated url to cdn by specifying certain parameters
 * @param size Defines the dimensions of returned image according to the smallest of the sides,
 * e.g. assetUrl?w=200 will return the image with max 200px height and width
 * @param format specifies which image format is required for returned image
 */
fun String.asImageUrl(size: Int, format: String = FORMAT_WEBP): String {
	return "$this?w=$size&fm=$format"
}
