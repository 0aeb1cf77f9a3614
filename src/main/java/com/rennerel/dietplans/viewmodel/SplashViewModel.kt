/*
 * Chooses which navigation graph the app opens with, exposing it as Compose state that starts at
 * the onboarding graph. A coroutine in the ViewModel's scope then switches that state each time
 * the stored onboarding flag emits, for as long as the ViewModel lives.
 */
package com.rennerel.dietplans.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val dataStoreHelper: DataStorePreferenceHelper
) : ViewModel(){
    /**
     * Holds until the stored flag is first read, so readers see the onboarding graph before the
     * read finishes.
     */
    private val _startDestination: MutableState<String> = mutableStateOf("onboarding_graph")
    val startDestination: State<String> = _startDestination

    init {
        // Start in the main graph once onboarding has been completed
        viewModelScope.launch {
            dataStoreHelper.readOnBoardingState().collect { completed->
                if (completed){
                    _startDestination.value = "main_graph"

                }else{
                    _startDestination.value = "onboarding_graph"
                }
            }

        }
    }
}
