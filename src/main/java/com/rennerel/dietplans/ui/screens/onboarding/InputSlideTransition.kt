/*
 * Supplies the transform for String-keyed animated content: the new value slides in vertically and
 * fades in while the old one slides out vertically and fades out, with offsets taken from
 * PassThroughValue and NegateValue.
 */
@file:OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)

package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with

/**
 * With content 40 px tall, the new value starts 40 px below and the old one ends at -40 px, so
 * both move upward.
 */
internal object InputSlideTransition : (AnimatedContentTransitionScope<String>) -> ContentTransform by ({
    // slideInVertically + fadeIn -> slideOutVertically + fadeOut.
    (slideInVertically(initialOffsetY = PassThroughValue) + fadeIn()) with
        (slideOutVertically(targetOffsetY = NegateValue) + fadeOut())
})
