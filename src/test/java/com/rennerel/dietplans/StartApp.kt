package com.rennerel.dietplans

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test; surefire runs it only when named with -Dtest=StartApp):
 * launches the launcher activity, follows each activity it starts, prints the texts of the screen
 * it ends on and writes that screen to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val runner = AppRunner(rule)
        runner.launch(SplashActivity::class.java)
        runner.follow()
        println("== ${runner.current?.simpleName}")
        runner.texts().forEach { println(it) }
        val png = File("target/start.png")
        val screen = runner.onActivity { activity ->
            val view = activity.window.decorView
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen written to ${png.path}")
    }
}
