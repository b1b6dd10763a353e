// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.events;

/** Listener side of the UiStateMenu.ACCEPT_CLICKED event. */
public interface $EventCall_UiStateMenu_ACCEPT_CLICKED {
    interface Synchrony<T> {
        void $callEvent_UiStateMenu_ACCEPT_CLICKED(T listener);
    }
}
