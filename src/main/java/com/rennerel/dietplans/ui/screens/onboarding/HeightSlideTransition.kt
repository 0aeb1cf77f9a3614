/*
 * Builds the transform used when the String state of an AnimatedContent changes. Incoming content
 * slides in and outgoing content slides out horizontally, each over 200 ms, with offsets from
 * HeightSlideInOffset and HeightSlideOutOffset chosen by unit.
 */
@file:OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)

package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with
import androidx.compose.animation.core.tween

internal class HeightSlideTransition(private val unit: String) :
    Function1<AnimatedContentTransitionScope<String>, ContentTransform> {
    override fun invoke(p1: AnimatedContentTransitionScope<String>): ContentTransform {
        // SizeTransform(true) clips the content to the container's bounds while it resizes between
        // states.
        return p1.run {
            (slideInHorizontally(tween(200), HeightSlideInOffset(unit)) with
                slideOutHorizontally(tween(200), HeightSlideOutOffset(unit))) using SizeTransform(true)
        }
    }
}
