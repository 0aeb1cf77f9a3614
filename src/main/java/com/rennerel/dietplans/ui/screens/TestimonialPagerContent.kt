/*
 * Renders pager page n as the testimonial image for testimonialList[n]; an out-of-range page
 * throws.
 */
package com.rennerel.dietplans.ui.screens

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope

public class TestimonialPagerContent(private val testimonialList: List<Int>) {
   @Composable
  public fun invoke(pagerScope: PagerScope, page: Int) {
    TestimonialImageView(testimonialList[page])
  }
}
