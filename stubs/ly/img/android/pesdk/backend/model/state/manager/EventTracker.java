// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcelable;

/** Base of app event trackers; editor events reach a tracker through the accessor generated for its class. */
public abstract class EventTracker implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    /** Delivers one editor event (e.g. "UiStateMenu.SAVE_CLICKED"); does nothing if no accessor is registered. */
    public final void deliverEvent(SettingsList stateHandler, String event) {
        Class<?> type = getClass();
        String name = type.getName();
        try {
            // The tracker's package registers its accessor in <package>.events.$EventAccessorMap when loaded.
            Class.forName(name.substring(0, name.lastIndexOf('.')) + ".events.$EventAccessorMap", true, type.getClassLoader());
        } catch (ClassNotFoundException ignored) {
            // No registry in that package; the shared map may still hold the accessor.
        }
        Class<?> accessorType = ly.img.android.events.$EventAccessorMap.classAccessorsMap.get(type);
        if (accessorType == null) return;
        try {
            $EventSet accessor = ($EventSet) accessorType.getDeclaredConstructor().newInstance();
            accessor.bind(stateHandler);
            accessor.add(this);
            accessor.callEvent(event);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create event accessor " + accessorType.getName(), e);
        }
    }
}
