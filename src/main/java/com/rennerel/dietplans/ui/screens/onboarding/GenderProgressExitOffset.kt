package com.rennerel.dietplans.ui.screens.onboarding

 /**
  * Always returns -1100, the same result as GenderProgressEnterOffset.
  */
 object GenderProgressExitOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1100
}
