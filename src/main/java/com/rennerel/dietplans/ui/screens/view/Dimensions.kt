package com.rennerel.dietplans.ui.screens.view

/**
 * Spacing values handed down through LocalSpacing; no reader uses any value yet.
 */
class Dimensions
