/*
 * Builds the ContentTransform for an AnimatedContent keyed by a String. New content slides in
 * horizontally while fading in, and old content slides out horizontally while fading out, all with
 * the library's default offsets and animation specs.
 */
@file:OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)

package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.with

internal object HeightEnterExitTransition :
    Function1<AnimatedContentTransitionScope<String>, ContentTransform> {
    override fun invoke(p1: AnimatedContentTransitionScope<String>): ContentTransform {
        // The scope p1 is ignored, so every change of target state gets this same transform.
        return (slideInHorizontally() + fadeIn()) with (slideOutHorizontally() + fadeOut())
    }
}
