package com.rennerel.dietplans.ui.screens.onboarding

/**
 * Identical to Minus1200Mapper: the input is ignored and -1200 returned.
 */
internal object Minus1200MapperAlt : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -1200
    }
}
