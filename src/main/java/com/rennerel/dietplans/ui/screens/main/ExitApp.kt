package com.rennerel.dietplans.ui.screens.main

import android.app.Activity

object ExitApp : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        // Finishes the main screen's own activity, which leaves the app.
        activity.finish()
    }
}
