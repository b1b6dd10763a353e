// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): the events class its
// build step generates into the app's package; the app's BuildConfig only subclasses it to force loading.
package com.dorrevex.printer.photoeditor;

public abstract class IMGLYEvents {
    protected IMGLYEvents(Object owner) {
    }
}
