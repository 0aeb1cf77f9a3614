/*
 * Renders pager page n as the review view for userReviewList[n]; an out-of-range page throws.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope

public class UserReviewPagerContent(private val userReviewList: List<UserReview>) {
   @Composable
  public fun invoke(pagerScope: PagerScope, page: Int) {
    UserReviewView(userReviewList[page])
  }
}
