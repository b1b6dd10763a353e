// Stand-in for the ImageMagick Android port (not served by the registry): only the members this app calls.
package magick

/** Write options; the app sets none, so MagickImage.writeImage uses its defaults. */
class ImageInfo
