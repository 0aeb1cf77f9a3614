/*
 * Holds weight log lists for the UI as two state flows: one in the order of the repository's
 * getWeightLogs and one from its descending query. Collectors started at construction fill both
 * flows. Add, delete and clear calls go straight to the repository and return their Job. The lists
 * then change only through what the repository flows emit next.
 */
package com.rennerel.dietplans.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennerel.dietplans.database.model.WeightLog
import com.rennerel.dietplans.repository.WeightLogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class WeightLogViewModel @Inject constructor(
    private val weightLogRepository: WeightLogRepository
): ViewModel() {
    /**
     * Empty until the repository flow first emits, so an empty list may mean the data has not
     * loaded yet.
     */
    private val _weightLogs = MutableStateFlow<List<WeightLog>>(emptyList())
    val weightLog: StateFlow<List<WeightLog>> = _weightLogs.asStateFlow()
    private val _weightLogsDesc = MutableStateFlow<List<WeightLog>>(emptyList())
    val weightLogDesc: StateFlow<List<WeightLog>> = _weightLogsDesc.asStateFlow()

    fun addWeightLog(weightLog: WeightLog): Job = viewModelScope.launch(Dispatchers.IO){
        weightLogRepository.addWeightLog(weightLog)
    }

    fun deleteWeightLog(weightLog: WeightLog): Job = viewModelScope.launch(Dispatchers.IO) {
        weightLogRepository.deleteWeightLog(weightLog)
    }

    init {
        getWeightLogs()
        getWeightLogsDesc()
    }


    private fun getWeightLogs(): Job = viewModelScope.launch(Dispatchers.IO) {
        weightLogRepository.getWeightLogs().collect{
                listOfWeightLogs->
            _weightLogs.emit(listOfWeightLogs.toList())
        }
    }

    private fun getWeightLogsDesc(): Job = viewModelScope.launch(Dispatchers.IO) {
        weightLogRepository.getWeightLogsDesc().collect{
                listOfWeightLogs->
            _weightLogsDesc.emit(listOfWeightLogs.toList())
        }
    }

    /**
     * Unlike add and delete, this runs on the scope's default dispatcher instead of
     * Dispatchers.IO.
     */
    fun deleteAllWeightLog(): Job = viewModelScope.launch() {
        weightLogRepository.deleteAllWeightLog()
    }

}
