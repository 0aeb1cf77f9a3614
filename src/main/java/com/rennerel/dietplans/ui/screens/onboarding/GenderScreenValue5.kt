package com.rennerel.dietplans.ui.screens.onboarding

 /**
  * Always returns -1100, the same result as GenderScreenValue4.
  */
 object GenderScreenValue5 : (Int) -> Int {
    override fun invoke(it: Int) = -1100
}
