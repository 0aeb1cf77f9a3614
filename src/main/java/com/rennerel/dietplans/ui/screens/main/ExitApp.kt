package com.rennerel.dietplans.ui.screens.main

import com.rennerel.dietplans.MainActivity
import kotlin.system.exitProcess

object ExitApp : () -> Unit {
    override fun invoke() {
        MainActivity().finish()
        // Ends the whole process with status zero; code after this never runs.
        exitProcess(0)
    }
}
