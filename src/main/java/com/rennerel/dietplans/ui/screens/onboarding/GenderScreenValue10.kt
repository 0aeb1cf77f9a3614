package com.rennerel.dietplans.ui.screens.onboarding

 /**
  * Always yields -1300 regardless of input; GenderScreenValue11 returns the same.
  */
 object GenderScreenValue10 : (Int) -> Int {
    override fun invoke(it: Int) = -1300
}
