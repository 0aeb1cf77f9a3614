/*
 * Wraps a payload with an id that defaults to a new random UUID string.
 */
package com.rennerel.dietplans.ui.screens.main

import java.util.UUID

data class AutoScrollItem<T>(
    val id: String = UUID.randomUUID().toString(),
    val data: T
)
