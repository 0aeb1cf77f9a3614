/*
 * Checks that a launch with no settings written first goes from the splash to the onboarding
 * activity and shows its Get Started button.
 */
package com.rennerel.dietplans

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun freshInstallGoesFromSplashToTheIntroScreen() {
        val runner = AppRunner(rule)
        runner.launch(SplashActivity::class.java)
        runner.follow()
        assertEquals(OnBoardingActivity::class.java, runner.current)
        // The failure message lists every text on screen, so a failed run shows what appeared
        // instead.
        assertTrue(runner.texts().toString(), "Get Started" in runner.texts())
    }
}
