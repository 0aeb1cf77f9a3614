package com.rennerel.dietplans.ui.screens.onboarding

 /**
  * Always yields -1300 regardless of input; GenderDescriptionExitOffset returns the same.
  */
 object GenderDescriptionEnterOffset : (Int) -> Int {
    override fun invoke(it: Int) = -1300
}
