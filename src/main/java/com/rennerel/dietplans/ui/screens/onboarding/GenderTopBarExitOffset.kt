package com.rennerel.dietplans.ui.screens.onboarding

 /**
  * Returns -1000 for any input, the same result as GenderTopBarEnterOffset.
  */
 object GenderTopBarExitOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1000
}
