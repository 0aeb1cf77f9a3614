package com.rennerel.dietplans

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test; surefire runs it only when named with -Dtest=StartApp):
 * launches the launcher activity, follows each activity it starts, prints the texts of the screen
 * it ends on and writes that screen to target/start.png. With -Donboarded=true the app starts as
 * one whose onboarding is completed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h850dp")
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        if (System.getProperty("onboarded") == "true") runBlocking {
            DataStorePreferenceHelper(ApplicationProvider.getApplicationContext()).saveOnBoardingState(true)
        }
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
