package com.rennerel.dietplans.database.model

/**
 * Language is part of equality, so one tipId per language differs.
 */
data class Tip(
    val tipIdPk: Int,
    val ent: Int,
    val opt: Int,
    val tipId: Int,
    val content: String,
    val language: String
)
