/*
 * Defines a private limit function that ignores its input and always returns 500.
 */
package com.rennerel.dietplans.ui.screens.main.settings

private val HeightScreenDialogLimit12: (Int) -> Int? =
    { 500 }
