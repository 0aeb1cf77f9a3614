package com.rennerel.dietplans.ui.screens.onboarding

 /**
  * Returns -1200 whatever the input, the same result as GenderTitleEnterOffset.
  */
 object GenderTitleExitOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1200
}
