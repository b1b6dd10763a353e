// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) texture-backed surface: the first commit's files only name the type.
package ly.img.engine.internal.android

class TextureSurface
