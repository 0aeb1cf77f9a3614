package com.rennerel.dietplans.ui.screens.view

/**
 * The spacing values provided through LocalSpacing; no caller reads a member yet.
 */
class Dimensions
