package com.rennerel.dietplans.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted flag replaces the view model's preference value.
 */
class PreferenceCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Update the corresponding mutable state in the viewModel
        viewModel._prefValue.value = value
    }
}
