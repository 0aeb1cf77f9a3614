package com.rennerel.dietplans.ui.screens.onboarding

 /**
  * Returns -1200 for any input, the same result as FamilarWithDietScreenValue7.
  */
 object FamilarWithDietScreenValue8 : (Int) -> Int {
    override fun invoke(it: Int) = -1200
}
