/*
 * Tests the two custom review screens, first alone in a small NavHost and then inside
 * MainActivity's own UI. In the first test, each screen is pushed over a Home route. Its agreeing
 * button must start a view intent for the app's store page and go back, and its declining button
 * must only go back. The second test seeds the review preferences, opens the tracker tab and
 * raises the weight review tag. The second screen must then appear with no dialog node, and
 * declining must clear the stored weight prompt flag.
 */
package com.rennerel.dietplans.ui.screens

import android.app.Application
import android.content.Intent
import androidx.compose.material.Text
import androidx.activity.compose.setContent
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.rennerel.dietplans.MainActivity
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CustomReviewScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun sureOpensTheStorePageAndGoesBackNoOnlyGoesBack() {
        // The shadow application queues every started intent; nextStartedActivity takes them one
        // at a time.
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // Assigned during composition and used from the test thread to push routes.
        lateinit var nav: NavHostController
        rule.activity.setContent {
            nav = rememberNavController()
            NavHost(nav, "home") {
                composable("home") { Text("Home") }
                composable("one") { CustomReviewScreen(nav) }
                composable("two") { CustomReviewScreen2(nav) }
            }
        }
        rule.waitForIdle()
        // Each triple is a route with the labels of its accept and decline buttons, which differ
        // between the two screens.
        for ((route, sure, no) in listOf(Triple("one", "Sure!", "No"), Triple("two", "Sure", "No, I don't like it"))) {
            // Navigation has to run on the main thread.
            rule.runOnUiThread { nav.navigate(route) }
            rule.onNodeWithText(sure).performClick()
            val store = app.nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            // The store page link carries the package name as its id query parameter.
            assertEquals("com.rennerel.dietplans", store.data!!.getQueryParameter("id"))
            rule.onNodeWithText("Home").assertExists()
            rule.runOnUiThread { nav.navigate(route) }
            rule.onNodeWithText(no).performClick()
            rule.onNodeWithText("Home").assertExists()
            // null shows the decline button started no activity.
            assertNull(app.nextStartedActivity)
        }
    }

    /** Stored as the splash stores the remote document; the second lower weight log raises the tracker's prompt. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun withCustomRatingTheTrackersPromptOpensTheSecondScreenInPlaceOfTheDialog() {
        val prefs = DataStorePreferenceHelper(rule.activity)
        // Review not done, custom rating and s1R4 on, review tag 1 and the weight prompt enabled,
        // written before the tracker tab is opened.
        runBlocking { prefs.run { savePremiumScreenState(true); saveAppReviewed(false); saveCustomRating(true); setPrefBoolean("s1R4", true); saveWeightReviewTag(1); saveShowWeightRating(true) } }
        // No setContent here: Tracker is a tab of MainActivity's own UI.
        rule.onNodeWithText("Tracker").performClick()
        rule.onNodeWithText("Weight Tracker").assertExists()
        // Raising the tag from 1 to 2 while the tracker is shown is what brings up the prompt.
        runBlocking { prefs.saveWeightReviewTag(2) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("No, I don't like it").fetchSemanticsNodes().isNotEmpty() }
        // No dialog node exists, so the custom screen is shown instead of a dialog.
        assertTrue(rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty())
        rule.onNodeWithText("No, I don't like it").performClick()
        rule.onNodeWithText("Weight Tracker").assertExists()
        assertFalse(runBlocking { prefs.getShowWeightRating().first() })
        // Turns custom rating and s1R4 back off so later tests do not inherit them from the store.
        runBlocking { prefs.run { saveCustomRating(false); setPrefBoolean("s1R4", false) } }
    }
}
