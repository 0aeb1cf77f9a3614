package com.rennerel.dietplans.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every weight the source emits into the view model's weight.
 */
class WeightCollector(private val viewModel: DataStoreViewModel) : FlowCollector<Double> {
    override suspend fun emit(value: Double) {
        // Update the corresponding mutable state in the viewModel
        viewModel._userWeight.emit(value)
    }
}
