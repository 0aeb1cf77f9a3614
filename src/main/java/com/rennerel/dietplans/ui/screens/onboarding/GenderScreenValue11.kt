package com.rennerel.dietplans.ui.screens.onboarding

 /**
  * Ignores its argument and returns -1300 for every input value.
  */
 object GenderScreenValue11 : (Int) -> Int {
    override fun invoke(it: Int) = -1300
}
