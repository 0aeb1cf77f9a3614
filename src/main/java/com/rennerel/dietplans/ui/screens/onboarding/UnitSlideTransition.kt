/*
 * Builds a 200 ms horizontal slide between String-keyed contents. Enter and exit offsets come from
 * UnitSlideInOffset and UnitSlideOutOffset, built with this instance's unit.
 */
@file:OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)

package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.animation.with

internal class UnitSlideTransition(
    private val unit: String,
) : (AnimatedContentTransitionScope<String>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<String>): ContentTransform {
        val enter = slideInHorizontally(tween(200), UnitSlideInOffset(unit))
        val exit = slideOutHorizontally(tween(200), UnitSlideOutOffset(unit))
        // run makes scope the receiver that the using infix requires, and clip = true keeps
        // sliding content inside the animated bounds.
        return scope.run { (enter with exit) using SizeTransform(clip = true) }
    }
}
