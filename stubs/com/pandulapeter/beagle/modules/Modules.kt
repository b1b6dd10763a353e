// Stand-in for the Beagle debug drawer library (not served by the registry): only the members this app calls.
package com.pandulapeter.beagle.modules

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.pandulapeter.beagle.Beagle
import com.pandulapeter.beagle.common.Module
import java.io.File
import java.io.FileOutputStream

class HeaderModule(
    val title: CharSequence,
    val subtitle: CharSequence? = null,
    val text: CharSequence? = null,
    id: String = "header",
) : Module(id) {
    override fun createView(activity: Activity): View = activity.column(
        activity.label(title, 20f, bold = true),
        subtitle?.let { activity.label(it) },
        text?.let { activity.label(it) },
    )
}

class SectionHeaderModule(val text: CharSequence, id: String = Module.randomId()) : Module(id) {
    override fun createView(activity: Activity): View =
        activity.label(text, 17f, bold = true).apply { setPadding(0, activity.dp(12), 0, activity.dp(4)) }
}

class DividerModule(id: String = Module.randomId()) : Module(id) {
    override fun createView(activity: Activity): View = View(activity).apply {
        setBackgroundColor(Color.LTGRAY)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dp(1))
            .apply { setMargins(0, activity.dp(8), 0, activity.dp(8)) }
    }
}

class AppInfoButtonModule(id: String = "appInfoButton") : Module(id) {
    override fun createView(activity: Activity): View = activity.button("Show app info") {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
    }
}

class DeveloperOptionsButtonModule(id: String = "developerOptionsButton") : Module(id) {
    override fun createView(activity: Activity): View = activity.button("Open developer options") {
        Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
    }
}

/** A toggle whose value is kept in Beagle's store (SharedPreferences when [isValuePersisted]). */
open class SwitchModule(
    val text: CharSequence,
    val isValuePersisted: Boolean = false,
    id: String = Module.randomId(),
) : Module(id) {
    private val key get() = "switch_$id"

    fun getCurrentValue(beagle: Beagle): Boolean = beagle.readBoolean(key, isValuePersisted, false)

    protected open fun onValueChanged(activity: Activity, value: Boolean) = Unit

    override fun createView(activity: Activity): View = Switch(activity).apply {
        text = this@SwitchModule.text
        isChecked = getCurrentValue(Beagle)
        setOnCheckedChangeListener { _, checked ->
            Beagle.writeBoolean(key, isValuePersisted, checked)
            onValueChanged(activity, checked)
        }
    }
}

/** A text field; only values accepted by [validator] are stored and shown in the label. */
class TextInputModule(
    val text: (String) -> CharSequence,
    val initialValue: String,
    val isValuePersisted: Boolean = false,
    id: String = Module.randomId(),
    val validator: (String) -> Boolean = { true },
) : Module(id) {
    private val key get() = "text_$id"

    fun getCurrentValue(beagle: Beagle): String = beagle.readString(key, isValuePersisted) ?: initialValue

    override fun createView(activity: Activity): View {
        val current = getCurrentValue(Beagle)
        val label = activity.label(text(current))
        val input = EditText(activity).apply {
            setSingleLine()
            setText(current)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    val value = s?.toString().orEmpty()
                    if (validator(value)) {
                        Beagle.writeString(key, isValuePersisted, value)
                        label.text = this@TextInputModule.text(value)
                        error = null
                    } else {
                        error = "Invalid value"
                    }
                }
            })
        }
        return activity.column(label, input)
    }
}

/** A titled list of key-value rows; tapping the title expands or collapses it. */
class KeyValueListModule(
    val title: CharSequence,
    val pairs: List<Pair<CharSequence, CharSequence>>,
    val isExpandedInitially: Boolean = false,
    id: String = Module.randomId(),
) : Module(id) {
    private var isExpanded = isExpandedInitially

    override fun createView(activity: Activity): View {
        val rows = activity.column(*pairs.map { (key, value) -> activity.label("$key: $value") }.toTypedArray())
            .apply { visibility = if (isExpanded) View.VISIBLE else View.GONE }
        val header = activity.label(title, 16f, bold = true).apply {
            setOnClickListener {
                isExpanded = !isExpanded
                rows.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }
        }
        return activity.column(header, rows)
    }
}

/** Draws an 8dp grid over the activity content while on. */
class KeylineOverlaySwitchModule(id: String = "keylineOverlay") : SwitchModule("Keyline overlay", id = id) {
    override fun onValueChanged(activity: Activity, value: Boolean) = applyOverlay(activity, value)

    override fun onActivityResumed(activity: Activity) = applyOverlay(activity, getCurrentValue(Beagle))

    private fun applyOverlay(activity: Activity, enabled: Boolean) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val existing = content.findViewWithTag<View>(KEYLINE_TAG)
        if (enabled && existing == null) {
            content.addView(KeylineView(activity).apply { tag = KEYLINE_TAG })
        } else if (!enabled && existing != null) {
            content.removeView(existing)
        }
    }

    private class KeylineView(context: Context) : View(context) {
        private val paint = Paint().apply { color = Color.argb(90, 255, 0, 255) }
        private val step = 8 * resources.displayMetrics.density

        override fun onDraw(canvas: Canvas) {
            var x = 0f
            while (x < width) { canvas.drawLine(x, 0f, x, height.toFloat(), paint); x += step }
            var y = 0f
            while (y < height) { canvas.drawLine(0f, y, width.toFloat(), y, paint); y += step }
        }
    }

    private companion object {
        const val KEYLINE_TAG = "beagle_keyline_overlay"
    }
}

/** Slows animators down 4x while on; off restores the system's animator duration scale. */
class AnimationDurationSwitchModule(id: String = "animationDuration") : SwitchModule("Slow down animations", id = id) {
    override fun onValueChanged(activity: Activity, value: Boolean) {
        val systemScale = Settings.Global.getFloat(activity.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        val scale = if (value) 4f else systemScale
        try {
            ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, scale)
        } catch (e: ReflectiveOperationException) {
            Toast.makeText(activity, "Cannot change animation speed", Toast.LENGTH_SHORT).show()
        }
    }
}

/** Saves a PNG of the current screen under the app's external pictures folder. */
class ScreenCaptureToolboxModule(id: String = "screenCaptureToolbox") : Module(id) {
    /**
     * This stub offers only a screenshot button. The library's screen capture toolbox also offers
     * screen recording and a gallery of past captures.
     */
    override fun createView(activity: Activity): View = Button(activity).apply {
        text = "Take a screenshot"
        setOnClickListener {
            Beagle.hide()
            val root = activity.window.decorView
            root.post {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
                val file = File(folder, "screenshot_${System.currentTimeMillis()}.png")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                bitmap.recycle()
                Toast.makeText(activity, "Saved to ${file.absolutePath}", Toast.LENGTH_LONG).show()
            }
        }
    }
}

class DeviceInfoModule(id: String = "deviceInfo") : Module(id) {
    override fun createView(activity: Activity): View = activity.column(
        activity.label("Device info", 16f, bold = true),
        activity.label("Manufacturer: ${Build.MANUFACTURER}"),
        activity.label("Model: ${Build.MODEL}"),
        activity.label("Android: ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"),
    )
}

private fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

private fun Context.label(text: CharSequence, sizeSp: Float = 14f, bold: Boolean = false) = TextView(this).apply {
    this.text = text
    textSize = sizeSp
    if (bold) setTypeface(typeface, Typeface.BOLD)
}

private fun Context.column(vararg views: View?) = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    views.filterNotNull().forEach { addView(it) }
}

private fun Activity.button(text: CharSequence, intent: () -> Intent) = Button(this).apply {
    this.text = text
    setOnClickListener {
        try {
            startActivity(intent())
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this@button, "No screen to open", Toast.LENGTH_SHORT).show()
        }
    }
}
