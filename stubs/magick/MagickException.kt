// Stand-in for the ImageMagick Android port (not served by the registry): only the members this app calls.
package magick

class MagickException(message: String) : Exception(message)
