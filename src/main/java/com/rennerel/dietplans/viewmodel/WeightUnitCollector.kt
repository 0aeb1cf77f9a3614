package com.rennerel.dietplans.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every unit string the source emits into the view model's unit.
 */
class WeightUnitCollector(private val viewModel: DataStoreViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Update the corresponding mutable state in the viewModel
        viewModel._userWeightUnit.emit(value)
    }
}
