// Stand-in for the Beagle debug drawer library (not served by the registry): only the members this app calls.
package com.pandulapeter.beagle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.pandulapeter.beagle.common.Module
import com.pandulapeter.beagle.common.configuration.Placement
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.sqrt

/**
 * Debug drawer: a list of modules shown in a panel laid over the resumed activity's content.
 * The panel is hidden by default; [show] (also triggered by shaking the device) reveals it.
 */
object Beagle {
    private val modules = mutableListOf<Module>()
    private val panels = WeakHashMap<Activity, ScrollView>()
    private val memoryValues = ConcurrentHashMap<String, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var currentActivity: WeakReference<Activity>? = null
    private var preferences: SharedPreferences? = null

    fun initialize(application: Application) {
        if (preferences != null) return
        preferences = application.getSharedPreferences("beagle", Context.MODE_PRIVATE)
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun set(vararg modules: Module) {
        synchronized(this.modules) {
            this.modules.clear()
            this.modules.addAll(modules.distinctBy { it.id })
        }
        refreshPanels()
    }

    /** Replaces a module with the same id; [Placement.Below] inserts right after the module with that id. */
    fun add(module: Module, placement: Placement = Placement.Bottom) {
        synchronized(modules) {
            modules.removeAll { it.id == module.id }
            val index = when (placement) {
                is Placement.Bottom -> modules.size
                is Placement.Below -> modules.indexOfFirst { it.id == placement.id }
                    .let { if (it < 0) modules.size else it + 1 }
            }
            modules.add(index, module)
        }
        refreshPanels()
    }

    fun remove(id: String) {
        val removed = synchronized(modules) { modules.removeAll { it.id == id } }
        if (removed) refreshPanels()
    }

    inline fun <reified T : Module> find(id: String): T? = findModule(id) as? T

    @PublishedApi
    internal fun findModule(id: String): Module? = synchronized(modules) { modules.firstOrNull { it.id == id } }

    /** Reveals the panel on the resumed activity; false when there is none. */
    fun show(): Boolean {
        val panel = currentPanel() ?: return false
        if (panel.visibility == View.VISIBLE) return false
        panel.visibility = View.VISIBLE
        return true
    }

    /** Hides the panel; true only when it was visible. */
    fun hide(): Boolean {
        val panel = currentPanel() ?: return false
        if (panel.visibility != View.VISIBLE) return false
        panel.visibility = View.GONE
        return true
    }

    internal fun readBoolean(key: String, persisted: Boolean, default: Boolean): Boolean {
        val prefs = preferences
        return if (persisted && prefs != null) prefs.getBoolean(key, default) else memoryValues[key] as? Boolean ?: default
    }

    internal fun writeBoolean(key: String, persisted: Boolean, value: Boolean) {
        val prefs = preferences
        if (persisted && prefs != null) prefs.edit().putBoolean(key, value).apply() else memoryValues[key] = value
    }

    internal fun readString(key: String, persisted: Boolean): String? {
        val prefs = preferences
        return if (persisted && prefs != null) prefs.getString(key, null) else memoryValues[key] as? String
    }

    internal fun writeString(key: String, persisted: Boolean, value: String) {
        val prefs = preferences
        if (persisted && prefs != null) prefs.edit().putString(key, value).apply() else memoryValues[key] = value
    }

    private fun snapshot(): List<Module> = synchronized(modules) { modules.toList() }

    private fun currentPanel(): ScrollView? = currentActivity?.get()?.let { panels[it] }

    private fun refreshPanels() {
        mainHandler.post { panels.forEach { (activity, panel) -> render(activity, panel) } }
    }

    private fun render(activity: Activity, panel: ScrollView) {
        val list = panel.getChildAt(0) as LinearLayout
        list.removeAllViews()
        snapshot().forEach { list.addView(it.createView(activity)) }
    }

    /**
     * The panel here is a full-screen ScrollView added over the activity's content view. The
     * Beagle library instead shows its modules inside its own drawer, bottom sheet, dialog or
     * screen.
     */
    private fun attachPanel(activity: Activity): ScrollView? {
        panels[activity]?.let { return it }
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        val density = activity.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val panel = ScrollView(activity).apply {
            visibility = View.GONE
            isClickable = true
            fitsSystemWindows = true
            elevation = 64 * density
            setBackgroundColor(Color.WHITE)
            addView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
            })
        }
        content.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        panels[activity] = panel
        return panel
    }

    private val shakeListener = object : SensorEventListener {
        private var lastShake = 0L

        override fun onSensorChanged(event: SensorEvent) {
            val (x, y, z) = event.values
            val force = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
            val now = SystemClock.elapsedRealtime()
            if (force > 2.7f && now - lastShake > 1000) {
                lastShake = now
                show()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
    }

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            currentActivity = WeakReference(activity)
            attachPanel(activity)?.let { render(activity, it) }
            snapshot().forEach { it.onActivityResumed(activity) }
            val sensorManager = activity.getSystemService(SensorManager::class.java)
            sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
                sensorManager.registerListener(shakeListener, it, SensorManager.SENSOR_DELAY_UI)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            activity.getSystemService(SensorManager::class.java)?.unregisterListener(shakeListener)
        }

        override fun onActivityDestroyed(activity: Activity) {
            panels.remove(activity)
            if (currentActivity?.get() == activity) currentActivity = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    }
}
