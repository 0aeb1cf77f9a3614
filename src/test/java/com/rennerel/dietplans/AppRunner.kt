package com.rennerel.dietplans

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/**
 * Starts an activity as the launcher does, lets the app's time pass and follows each activity
 * that it starts, closing the one that started it (the app's own starts clear the task or finish).
 * The rule must come from createEmptyComposeRule().
 */
class AppRunner(private val rule: ComposeTestRule) {
    private var scenario: ActivityScenario<Activity>? = null
    var current: Class<*>? = null
        private set

    fun launch(intent: Intent) {
        scenario?.close()
        scenario = ActivityScenario.launch(intent)
        current = Class.forName(intent.component!!.className)
    }

    fun <A : Activity> launch(activity: Class<A>) =
        launch(Intent(ApplicationProvider.getApplicationContext(), activity))

    /** Advances the clocks in steps for up to [millis] ms, following every activity started. */
    fun follow(millis: Long = 8_000, step: Long = 100) {
        val app = shadowOf(ApplicationProvider.getApplicationContext<DietPlanApp>())
        var passed = 0L
        while (passed < millis) {
            rule.mainClock.advanceTimeBy(step)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step))
            passed += step
            app.nextStartedActivity?.let { launch(it) }
        }
    }

    fun <T> onActivity(block: (Activity) -> T): T {
        var result: T? = null
        scenario!!.onActivity { result = block(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** The texts on the screen, in the order of the semantics tree. */
    fun texts(): List<String> =
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
}
