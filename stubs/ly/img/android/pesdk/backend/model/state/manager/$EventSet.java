// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state.manager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Base of generated event accessors: holds listeners and calls their $callEvent_<event> methods. */
public abstract class $EventSet {
    /** Events already fired, so add() can replay them to late listeners. */
    protected final Set<String> initStates = new HashSet<>();
    private final List<Object> listeners = new ArrayList<>();
    private SettingsList stateHandler;

    void bind(SettingsList stateHandler) {
        this.stateHandler = stateHandler;
    }

    public synchronized void add(Object listener) {
        listeners.add(listener);
    }

    public <T extends Settings> T getStateModel(Class<T> type) {
        return stateHandler.getSettingsModel(type);
    }

    public abstract String[] getSyncronEventNames();

    public abstract String[] getMainThreadEventNames();

    /** Records [event] and calls this accessor's $callEvent_<event> for every listener; unknown events are ignored. */
    public synchronized void callEvent(String event) {
        if (!Arrays.asList(getSyncronEventNames()).contains(event)) return;
        initStates.add(event);
        String methodName = "$callEvent_" + event.replace('.', '_');
        for (Object listener : listeners) {
            for (Method method : getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (!method.getName().equals(methodName) || params.length != 1 || !params[0].isInstance(listener)) continue;
                try {
                    method.invoke(this, listener);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Event " + event + " failed", e);
                }
                break;
            }
        }
    }
}
