package com.rennerel.dietplans.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted tag replaces the view model's weight review tag.
 */
class WeightReviewTagCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Update the corresponding mutable state in the viewModel
        viewModel._weightReviewTag.value = value
    }
}
