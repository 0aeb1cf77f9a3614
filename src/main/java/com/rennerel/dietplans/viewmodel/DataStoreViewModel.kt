/*
 * Mirrors stored user settings into observable values for the UI and passes edits back to a
 * preferences helper. At construction, `init` starts one long-running coroutine for each mirrored
 * setting. Each coroutine copies every value the helper's flow emits into a private mutable flow,
 * and screens read it through a read-only `StateFlow` (or, for the premium screen flag, a Compose
 * `State`). Writes go the other way: each save function launches an IO coroutine that hands the
 * value to the helper and leaves the local flow alone, so a saved value shows up only once the
 * helper's read flow emits it. Until then every exposed value holds its seed default, and all
 * coroutines end when `viewModelScope` is cancelled.
 */
package com.rennerel.dietplans.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdRequest
import com.rennerel.dietplans.util.DataStorePreferenceHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the helper through the injected constructor, and every read and write of stored
 * values in this class goes through that helper.
 */
@HiltViewModel
class DataStoreViewModel @Inject constructor(private val dataStoreHelper: DataStorePreferenceHelper) : ViewModel() {
    /**
     * Built once when the ViewModel is created and then shared by every caller for the ViewModel's
     * whole lifetime, rather than built per ad.
     */
    val adRequest: AdRequest = AdRequest.Builder().build()

    /**
     * Seeded with an empty string, which readers see until the gender collector delivers its first
     * value.
     */
    private val _userGender = MutableStateFlow("")
    val userGender : StateFlow<String> = _userGender.asStateFlow()

    /**
     * Readers see 0 here until the stored age arrives, so UI that shows age before then displays
     * the seed.
     */
    private val _userAge = MutableStateFlow(0)
    val userAge : StateFlow<Int> = _userAge.asStateFlow()

    private val _userHeight = MutableStateFlow(0.0)
    val userHeight : StateFlow<Double> = _userHeight.asStateFlow()

    private val _userHeightUnit = MutableStateFlow("")
    val userHeightUnit : StateFlow<String> = _userHeightUnit.asStateFlow()

    /**
     * Declared internal, so code in the same module can assign it as well as the collector.
     * Whichever writes last wins until the helper's flow next emits. The seed is 1.0, not 0.0.
     */
    internal val _userWeight = MutableStateFlow(1.0)
    val userWeight : StateFlow<Double> = _userWeight.asStateFlow()

    internal val _userWeightUnit = MutableStateFlow("")
    val userWeightUnit : StateFlow<String> = _userWeightUnit.asStateFlow()

    private val _userGoalWeight = MutableStateFlow(1.0)
    val userGoalWeight : StateFlow<Double> = _userGoalWeight.asStateFlow()

    private val _userActivityLevel = MutableStateFlow("")
    val userActivityLevel : StateFlow<String> = _userActivityLevel.asStateFlow()

    /**
     * A Long seeded with 0L until the stored follow date is read.
     */
    private val _dietFollowDate = MutableStateFlow(0L)
    val dietFollowDate : StateFlow<Long> = _dietFollowDate.asStateFlow()
    //Current Diet
    private val _currentDiet = MutableStateFlow(0)
    val currentDiet : StateFlow<Int> = _currentDiet.asStateFlow()
    //Meal Reminder
    private val _mealReminder = MutableStateFlow(false)
    val mealReminder : StateFlow<Boolean> = _mealReminder.asStateFlow()

    /**
     * Meal times are kept as strings, and all five start as "0.0" until their own collectors
     * deliver the stored values.
     */
    private val _breakfastTime = MutableStateFlow("0.0")
    val breakfastTime : StateFlow<String> = _breakfastTime.asStateFlow()

    private val _snackOneTime = MutableStateFlow("0.0")
    val snackOneTime : StateFlow<String> = _snackOneTime.asStateFlow()

    private val _lunchTime = MutableStateFlow("0.0")
    val lunchTime : StateFlow<String> = _lunchTime.asStateFlow()

    /**
     * Internal like `_userWeight`, so same-module code can overwrite it between emissions.
     */
    internal val _snackTwoTime = MutableStateFlow("0.0")
    val snackTwoTime : StateFlow<String> = _snackTwoTime.asStateFlow()

    private val _dinnerTime = MutableStateFlow("0.0")
    val dinnerTime : StateFlow<String> = _dinnerTime.asStateFlow()

    //PremiumScreen
    private val _premiumScreenState = mutableStateOf(false)
    /**
     * Backed by Compose snapshot state instead of a `StateFlow`, so a composable that reads it
     * recomposes when `getPremiumState` writes it.
     */
    val premiumScreenState : State<Boolean> get() = _premiumScreenState

    private val _followCount = MutableStateFlow(0)
    /**
     * The getter hands back the same flow instance on every access; the count changes only through
     * `loadFollowCount`'s collector.
     */
    val followCount :StateFlow<Int> get() = _followCount

    private val _dietViewCount = MutableStateFlow(0)
    val dietViewCount : StateFlow<Int> get() = _dietViewCount

    private val _appOpenCount = MutableStateFlow(0)
    val appOpenCount : StateFlow<Int> get() = _appOpenCount

    private val _showDietRating = MutableStateFlow(false)
    val showDietRating : StateFlow<Boolean> get() = _showDietRating

    private val _showReminderRating = MutableStateFlow(false)
    val showReminderRating : StateFlow<Boolean> get() = _showReminderRating

    private val _showWeightRating = MutableStateFlow(false)
    val showWeightRating : StateFlow<Boolean> get() = _showWeightRating

    private val _premiumMember = MutableStateFlow(false)
    val premiumMember : StateFlow<Boolean> = _premiumMember.asStateFlow()

    /**
     * Unlike the other seeds, this one is a non-empty string, and readers see it until the stored
     * review version is read.
     */
    private val _reviewVersion = MutableStateFlow("1.8")
    val reviewVersion : StateFlow<String> = _reviewVersion.asStateFlow()

    private val _onboardPremium = MutableStateFlow(false)
    val onboardPremium : StateFlow<Boolean> = _onboardPremium.asStateFlow()

    private val _customRating = MutableStateFlow(false)
    val customRating : StateFlow<Boolean> = _customRating.asStateFlow()

    private val _appReviewed = MutableStateFlow(false)
    val appReviewed : StateFlow<Boolean> = _appReviewed.asStateFlow()

    /**
     * Internal, so same-module code may set the weight review tag directly in addition to
     * `loadWeightReviewTag`'s collector.
     */
    internal val _weightReviewTag = MutableStateFlow(0)
    val weightReviewTag   : StateFlow<Int> = _weightReviewTag.asStateFlow()

    private val _reminderReviewTag = MutableStateFlow(0)
    val reminderReviewTag   : StateFlow<Int> = _reminderReviewTag.asStateFlow()

    private val _followDietReviewTag = MutableStateFlow(0)
    val  followDietReviewTag: StateFlow<Int> = _followDietReviewTag.asStateFlow()



    /**
     * No read-only view of this flow is exposed; within this class only `retrievePreference`'s
     * collector writes it.
     */
    internal val _prefValue = MutableStateFlow(false)

    /**
     * Each call only launches a coroutine and returns at once, so construction does not wait for
     * stored values. Values arrive in whatever order their flows emit, not the order listed here.
     */
    init {
        getGender()
        getAge()
        getHeight()
        getHeightUnit()
        getWeight()
        getWeightUnit()
        getGoalWeight()
        getActivityLevel()
        loadDietFollowDate()
        loadCurrentDiet()
        getMealReminderState()
        loadBreakfastTime()
        loadSnackOneTime()
        loadLunchTime()
        loadSnackTwoTime()
        loadDinnerTime()
        getPremiumState()
        loadDietViewCount()
        loadAppOpenCount()
        loadFollowCount()
        loadShowReminderRating()
        loadShowDietRating()
        loadShowWeightRating()
        loadPremiumMember()
        loadReviewVersion()
        loadOnboardPremium()
        loadCustomRating()
        loadAppReviewed()
        loadWeightReviewTag()
        loadReminderReviewTag()
    }

    /**
     * This collector runs in viewModelScope, so clearing the ViewModel cancels it. Writing
     * MutableStateFlow.value from an IO thread is allowed, and setting a value equal to the
     * current one emits nothing.
     */
    private fun getGender():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            // `collect` suspends for as long as the helper's flow keeps running, so this coroutine
            // normally lives until `viewModelScope` is cancelled.
            dataStoreHelper.getGender().collect {
                _userGender.value = it
            }

        }
    }
    private fun getAge():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getAge().collect { age ->
                _userAge.value=age
            }
        }
    }
    private fun getHeight():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getHeight().collect { height ->
                _userHeight.value=height
            }
        }
    }
    private fun getHeightUnit():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getHeightUnit().collect { heightUnit ->
                _userHeightUnit.value=heightUnit
            }
        }
    }
    private fun getWeight():Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getWeight().collect { weight ->
                _userWeight.value=weight
            }
        }
    }
    private fun getWeightUnit():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getWeightUnit().collect { weightUnit ->
                _userWeightUnit.value=weightUnit

            }
        }
    }
    private fun getGoalWeight():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getGoalWeight().collect { goalWeight ->
                _userGoalWeight.value=goalWeight
            }
        }

    }
    private fun getActivityLevel():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getActivityLevel().collect {
                _userActivityLevel.value=it
            }
        }
    }

    /**
     * Mirrors the stored diet number into `currentDiet`, which keeps its seed 0 until the first
     * emission.
     */
    private fun loadCurrentDiet():Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getCurrentDiet().collect {

                _currentDiet.value=it
            }

        }
    }
    /**
     * Uses viewModelScope, like the collectors above, so it is cancelled when the ViewModel is
     * cleared.
     */
    private fun loadDietFollowDate():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getDietFollowDate().collect {
                _dietFollowDate.value=it
            }
        }
    }
    /**
     * Launched without a dispatcher, unlike the other collectors, so it runs on `viewModelScope`'s
     * main dispatcher and the Compose state write happens on the main thread. The inferred return
     * type is still `Job`.
     */
    private fun getPremiumState() = viewModelScope.launch {
        dataStoreHelper.readPremiumState().collect { it ->
            _premiumScreenState.value=it
        }
    }






    private fun loadBreakfastTime():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getBreakfastTime().collect {
                _breakfastTime.value = it
            }
        }
    }
    private fun loadSnackOneTime():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getSnackOneTime().collect {
                _snackOneTime.value = it
            }
        }
    }
    private fun loadLunchTime():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getLunchTime().collect {
                _lunchTime.value = it
            }
        }
    }
    private fun loadSnackTwoTime():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getSnackTwoTime().collect {
                _snackTwoTime.value = it
            }
        }
    }
    private fun loadDinnerTime():Job{
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getDinnerTime().collect {
                _dinnerTime.value = it
            }
        }
    }

    /**
     * The launched `Job` is discarded, so callers cannot wait for the write. `userGender` changes
     * only when the helper's gender flow later emits the saved value.
     */
    fun saveGender(gender: String) {
        viewModelScope.launch (Dispatchers.IO){
            dataStoreHelper.saveGender(gender)
        }
    }
    fun saveAge(age:Int) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveAge(age)
        }
    }
    fun saveHeight(height:Double) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveHeight(height)
        }
    }
    fun saveHeightUnit(heightUnit:String) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveHeightUnit(heightUnit)
        }
    }
    fun saveWeight(weight:Double) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWeight(weight)
        }
    }

    fun saveWeightUnit(weightUnit:String) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveWeightUnit(weightUnit)
        }
    }

    fun saveGoalWeight(goalWeight:Double) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveGoalWeight(goalWeight)
        }
    }
    fun saveActivityLevel(activityLevel:String) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveActivityLevel(activityLevel)
        }
    }

    /**
     * No flow in this class mirrors the onboarding state, so the write has no visible effect here.
     */
    fun saveOnBoardingState(completed:Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveOnBoardingState(completed)
        }
    }
    fun saveCurrentDiet(currentDiet:Int) {
        viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.saveCurrentDiet(currentDiet)
        }
    }
    /**
     * As an expression body, this returns the `Job`, unlike the block-bodied saves above; a caller
     * can join it to wait until the helper has finished the write.
     */
    fun saveDietFollowDate(dietFollowDate:Long) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveDietFollowDate(dietFollowDate)
    }

    private fun getMealReminderState():Job {
        return viewModelScope.launch(Dispatchers.IO) {
            dataStoreHelper.getMealReminderState().collect{
                _mealReminder.value=it

            }
        }

    }

    /**
     * `mealReminder` reflects this write only after the helper's meal reminder flow re-emits.
     */
    fun saveMealReminderState(mealReminder:Boolean)=viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveMealReminderState(mealReminder)
    }
    fun saveBreakfastTime(breakfastTime: String) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveBreakfastTime(breakfastTime)
    }
    fun saveSnackOneTime(snackOneTime: String) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveSnackOneTime(snackOneTime)
    }
    fun saveLunchTime(lunchTime: String) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveLunchTime(lunchTime)
    }
    fun saveSnackTwoTime(snackTwoTime: String) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveSnackTwoTime(snackTwoTime)
    }
    fun saveDinnerTime(dinnerTime: String) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveDinnerTime(dinnerTime)
    }
    fun savePremiumState(premiumState:Boolean) =viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.savePremiumScreenState(premiumState)
    }
    /**
     * Stores exactly the value passed in and does not add to the stored count. To count one more
     * follow, a caller passes the current `followCount` plus one; for example, 4 is saved as 5.
     */
    fun saveFollowCount(value:Int) = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveFollowCount(value)
    }
    /**
     * Started from `init` and, like the other collectors, runs until `viewModelScope` is
     * cancelled.
     */
    private fun loadFollowCount() = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.getFollowCount().collect{
           _followCount.value = it
        }
    }
    fun saveDietViewCount(value:Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveDietViewCount(value)
    }
    private fun loadDietViewCount() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getDietViewCount().collect{
            _dietViewCount.value  = it
        }
    }

    private fun loadAppOpenCount() = viewModelScope.launch (Dispatchers.IO){
        dataStoreHelper.getAppOpenCount().collect{
            _appOpenCount.value  =it
        }
    }
    /**
     * Also a plain overwrite: the stored open count becomes `value`, not the old count plus
     * `value`.
     */
    fun saveAppOpenCount(value:Int) = viewModelScope.launch(Dispatchers.IO  ) {
        dataStoreHelper.saveAppOpenCount(value)
    }

    /**
     * Sets the flag that `loadShowDietRating` mirrors into `showDietRating` once the helper's flow
     * emits.
     */
    fun saveShowDietRating(value:Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveShowDietRating(value)
    }
    private fun loadShowDietRating() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getShowDietRating().collect{
            _showDietRating.value = it
        }
    }
    private fun loadShowReminderRating() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getShowReminderRating().collect{
            _showReminderRating.value = it
        }
    }
    fun saveShowReminderRating(value: Boolean) = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.saveShowReminderRating(value)
    }

    private fun loadShowWeightRating() = viewModelScope.launch(Dispatchers.IO){
        dataStoreHelper.getShowWeightRating().collect{
            _showWeightRating.value = it
        }
    }
    fun saveShowWeightRating(value: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveShowWeightRating(value)
    }
    /**
     * Separate from `savePremiumState`: that one writes the premium screen flag through
     * `savePremiumScreenState`, while this one writes the member flag read back by
     * `loadPremiumMember`.
     */
    fun savePremiumMember (premiumMember:Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.savePremiumMember(premiumMember)
    }
    private fun loadPremiumMember() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getPremiumMember().collect{
            _premiumMember.value = it

        }
    }
    private fun loadReviewVersion() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getReviewVersion().collect{
            _reviewVersion.value = it
        }

    }
    /**
     * The saved string replaces the seed in `reviewVersion` only after `loadReviewVersion`'s
     * collector receives it.
     */
    fun saveReviewVersion(reviewVersion:String) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveReviewVersion(reviewVersion)
    }
    fun saveCustomRating(customRating:Boolean) = viewModelScope.launch (Dispatchers.IO){
        dataStoreHelper.saveCustomRating(customRating)
    }
    private fun loadCustomRating() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getCustomRating().collect{
            _customRating.value = it
        }
    }
    /**
     * saveCategoryRating, saveReminderRating and saveForceUpdate are write-only from this class.
     * No matching StateFlow is loaded for them.
     */
    fun saveCategoryRating(categoryRating:Boolean) = viewModelScope.launch (Dispatchers.IO){
        dataStoreHelper.saveCategoryRating(categoryRating)
    }

    fun saveReminderRating(reminderRating:Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveReminderRating(reminderRating)
    }
    /**
     * Read back into `onboardPremium` by `loadOnboardPremium`, which `init` starts.
     */
    fun saveOnboardPremium(onboardPremium:Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveOnboardPremium(onboardPremium)
    }
    private fun loadOnboardPremium() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getOnboardPremium().collect{
            _onboardPremium.value = it
        }
    }

    fun saveForceUpdate(forceUpdate:Boolean) = viewModelScope.launch (Dispatchers.IO){
        dataStoreHelper.saveForceUpdate(forceUpdate)
    }

    private fun loadAppReviewed() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getAppReviewed().collect{
            _appReviewed.value = it
        }
    }

    /**
     * `appReviewed` follows this write once `loadAppReviewed` receives the new value.
     */
    fun saveAppReviewed(value:Boolean)=viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveAppReviewed(value)
    }
    /**
     * Runs in viewModelScope, the same as loadReminderReviewTag.
     */
    private fun loadWeightReviewTag() = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.getWeightReviewTag().collect{
            _weightReviewTag.value = it
        }
    }
    /**
     * Returns the launch `Job`, so callers can join it to be sure the tag is stored.
     */
    fun saveWeightReviewTag(weightReviewTag:Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveWeightReviewTag(weightReviewTag)
    }

    /**
     * Written with an explicit block body and `Job` return type, but behaves like the
     * expression-bodied loaders.
     */
    private fun loadReminderReviewTag(): Job {
      return   viewModelScope.launch(Dispatchers.IO) {
          dataStoreHelper.getReminderReviewTag().collect{
              _reminderReviewTag.value = it
          }
      }
    }
    fun saveReminderReviewTag(reminderReviewTag:Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveReminderReviewTag(reminderReviewTag)
    }
/**
 * Holds the collector started by the latest `loadFollowDietReviewTag` call. It is null before the
 * first call, so the first cancel does nothing.
 */
private var followDietReviewTagJob: Job? = null
/**
 * Public, and not started in init. Each call cancels the collector of the call before, so one
 * collector writes the field.
 */
fun loadFollowDietReviewTag() : Job =  viewModelScope.launch(Dispatchers.IO) {
    // Until this collector first runs and receives a value, `followDietReviewTag` keeps its seed
    // 0.
    dataStoreHelper.getFollowDietReviewTag().collect{
        _followDietReviewTag.value = it
    }
}.also { followDietReviewTagJob?.cancel(); followDietReviewTagJob = it }
    /**
     * Stores the tag that `loadFollowDietReviewTag`'s collector mirrors, but only while such a
     * collector is running.
     */
    fun saveFollowDietReviewTag(followDietReviewTag:Int) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.saveFollowDietReviewTag(followDietReviewTag)
    }

    /**
     * A key-based write. The new value reaches `_prefValue` only if `retrievePreference` is
     * currently collecting the same key and the helper's flow for that key emits.
     */
    fun setPrefBoolean(prefKey:String,value:Boolean) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreHelper.setPrefBoolean(prefKey,value)
    }
    /**
     * Returns the helper's flow without collecting it. Each caller that collects it does so on its
     * own, independent of `retrievePreference` and `_prefValue`.
     */
    fun getPrefBoolean(prefKey:String) = dataStoreHelper.getPrefBoolean(prefKey)
    /**
     * Null until `retrievePreference` is first called.
     */
    private var prefJob: Job? = null
            /**
             * Every call cancels the collector of the call before and launches a new one, so
             * _prefValue follows the latest key only.
             */
            fun retrievePreference(prefKey:String) {
        // After the cancel, the old collector can no longer write, but `_prefValue` keeps the old
        // key's last value until the new key's flow emits. For example, after switching from a key
        // whose value was true to another key, readers still see true until the second key's first
        // value arrives.
        prefJob?.cancel()
        // Launched without a dispatcher, so this collector runs on `viewModelScope`'s main
        // dispatcher rather than on IO like the loaders above.
        prefJob = viewModelScope.launch{
            getPrefBoolean(prefKey).collect{
                _prefValue.value = it
            }
        }
    }
}
