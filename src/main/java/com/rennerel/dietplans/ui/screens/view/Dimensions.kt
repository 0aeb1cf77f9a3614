package com.rennerel.dietplans.ui.screens.view

// The spacing values that LocalSpacing hands down; no reader uses a member yet.
class Dimensions
