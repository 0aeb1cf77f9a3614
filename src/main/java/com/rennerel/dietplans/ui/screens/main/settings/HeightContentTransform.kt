/*
 * Builds the AnimatedContent transition for height text: new content slides in horizontally while
 * fading in, and old content slides out horizontally while fading out, all with default specs.
 */
package com.rennerel.dietplans.ui.screens.main.settings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith

/**
 * Being private, this object can be referenced only from within this file.
 */
private object HeightContentTransform : (AnimatedContentTransitionScope<String>) -> ContentTransform {
    override fun invoke(p: AnimatedContentTransitionScope<String>) = (
        slideInHorizontally() +
        fadeIn()
    ).togetherWith(
        slideOutHorizontally() +
        fadeOut()
    )
}
