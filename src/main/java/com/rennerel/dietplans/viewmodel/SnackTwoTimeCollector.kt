package com.rennerel.dietplans.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted string replaces the view model's snack-two time value.
 */
class SnackTwoTimeCollector(private val viewModel: DataStoreViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Update the corresponding mutable state in the viewModel
        viewModel._snackTwoTime.value = value
    }
}
