/*
 * Unlocks the diet plan given at construction once the rewarded ad grants a reward; the reward
 * item itself is ignored.
 */
package com.rennerel.dietplans.ui.screens.main.category

import com.google.android.gms.ads.rewarded.RewardItem
import com.rennerel.dietplans.viewmodel.DietPlanViewModel

class DietPlanRewardUnlock(
    private val dietPlanViewModel: DietPlanViewModel,
    private val dietPlanId: Int,
) : (RewardItem) -> Unit {
    override fun invoke(rewardItem: RewardItem) {
        dietPlanViewModel.unlockDietPlan(false, dietPlanId)
    }
}
