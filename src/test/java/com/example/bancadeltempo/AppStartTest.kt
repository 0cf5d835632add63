/*
 * Checks the first screen of a fresh install under native graphics, so the decor view can be drawn
 * into a real bitmap. It writes that bitmap and the screen's text under target/.
 */
package com.example.bancadeltempo

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** The start: a new install opens on the onboarding's first page; leaves its screenshot and text under target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {
    @Test
    fun newInstallShowsOnboardingFirstPage() {
        launch()
        waitForText("Benvenuto")
        compose.onNodeWithText("Benvenuto").assertIsDisplayed()
        // Idling first makes the bitmap capture a settled frame.
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // ARGB_8888 at the view's full size; draw then paints the whole window into it.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // A relative path, resolved against the test's working directory; the target folder
            // must already exist there for the stream to open.
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val text = screenText()
        File("target/start-screen.txt").writeText(text + "\n")
        // The screen text is passed as the failure message, so a failing run prints what was
        // shown.
        assertTrue(text, text.contains("Avanti"))
    }
}
