package com.rennerel.dietplans.ui.screens.onboarding

 /**
  * Returns -1200 for any input, the same result as FamiliarWithDietTitleEnterOffset.
  */
 object FamiliarWithDietTitleExitOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1200
}
