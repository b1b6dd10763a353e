package com.dorrevex.printer.creativeeditor

import android.app.Activity
import android.content.Intent
import com.dorrevex.printer.creativeeditor.templateeditor.CanvasSize
import com.dorrevex.printer.creativeeditor.templateeditor.TemplateEditorActivity
import com.dorrevex.printer.runUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorLicenceTest {

    @Test
    fun theEditorsEngineTakesNoLicenceSoTheEditorClosesWithoutAResult() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TemplateEditorActivity::class.java)
            .putExtra(EXTRA_CANVAS_SIZE, CanvasSize(640f, 1024f))
        val activity = Robolectric.buildActivity(TemplateEditorActivity::class.java, intent).setup().get()

        // The app ships no licence key; the engine's unlock refuses it and the editor closes.
        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
