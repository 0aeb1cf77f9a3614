/*
 * Holds the reminder screen state in MutableStateFlows that the set methods write. It exposes the
 * repository's activity, preset and custom reminder queries as Flows and runs add and delete
 * writes on Dispatchers.IO in viewModelScope.
 */
package com.rennerel.dietplans.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennerel.dietplans.database.model.Reminder
import com.rennerel.dietplans.repository.ReminderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReminderViewModel @Inject constructor(private val reminderRepository: ReminderRepository) :
    ViewModel() {
    /**
     * Stays empty until setList is called. It is exposed only read-only.
     */
    private val _reminderList = MutableStateFlow<List<Reminder>>(emptyList())
    val reminderList = _reminderList.asStateFlow()

    private val _reminderTitle = MutableStateFlow<String>("")
    /**
     * Unlike reminderList, this exposes the MutableStateFlow itself, so callers can also write it
     * without setReminderTitle.
     */
    val reminderTitle = _reminderTitle

    private val _reminderType = MutableStateFlow<String>("")
    val reminderType = _reminderType

    fun setList(reminderList :List<Reminder>) {
        _reminderList.value = reminderList
    }

    fun setReminderTitle(reminderTitle :String) {
        _reminderTitle.value = reminderTitle
    }

    fun setReminderType(reminderType :String) {
        _reminderType.value = reminderType
    }

    /**
     * Each of these three flows is fetched once, at construction.
     */
    val getReminderActivities: Flow<List<Reminder>> = reminderRepository.getReminderActivities()

    val getReminderPresets: Flow<List<Reminder>> = reminderRepository.getReminderPresets()

    val getReminderCustoms: Flow<List<Reminder>> = reminderRepository.getReminderCustoms()

    /**
     * Each write is a separate launch on a thread pool, so an add followed by deleteAllReminder
     * has no guaranteed order. Join the returned Job when order matters.
     */
    fun addReminder(reminder: Reminder) = viewModelScope.launch(Dispatchers.IO) {
        reminderRepository.addReminder(reminder)
    }

    fun deleteReminder(reminder: Reminder) = viewModelScope.launch(Dispatchers.IO) {
        reminderRepository.deleteReminder(reminder)
    }

    fun deleteAllReminder() = viewModelScope.launch(Dispatchers.IO) {
        reminderRepository.deleteAllReminder()
    }
}
