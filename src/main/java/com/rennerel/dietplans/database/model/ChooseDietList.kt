/*
 * Holds a mutable string list, empty by default; not a Room entity.
 */
package com.rennerel.dietplans.database.model

data class ChooseDietList(
    var userChooseDiet: List<String> = emptyList()
)
