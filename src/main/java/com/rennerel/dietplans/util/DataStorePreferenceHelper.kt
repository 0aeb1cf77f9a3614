/*
 * Keeps the user's onboarding profile, followed diet, meal times, premium flags and review-prompt
 * counters in one Preferences DataStore file named "User", and exposes each value as a Flow. Each
 * save suspends on an edit transaction that writes a single key, and each reader maps the store's
 * shared data flow to one key, substituting a fixed default when that key is absent. Because every
 * reader derives from the same data flow, a write to any key can make every collected reader emit
 * again with an unchanged value. The keys live in the companion object and are matched by their
 * string names, which lets setPrefBoolean and getPrefBoolean reach any boolean entry by name.
 */
package com.rennerel.dietplans.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The delegate sits at top level so the process holds one DataStore for the "User" file, shared by
 * every helper instance. The library does not allow two active DataStores on the same file in one
 * process, so other code should reach the file only through this property.
 */
private val Context.userPreferenceData: DataStore<Preferences> by preferencesDataStore(name = "User")

class DataStorePreferenceHelper(private val context: Context) {
    // This is the same instance as context.userPreferenceData, so methods using either spelling
    // read and write the same entries.
    private val dataStore=context.userPreferenceData
    //  \ These save the user data collected during onboarding \
    suspend fun saveGender(gender:String)= context.userPreferenceData.edit { pref->
        pref[GENDER]=gender
    }

    // The expression-bodied saves like this one return the Preferences snapshot that edit produced
    // after the write; the block-bodied saves further down return Unit.
    suspend fun saveAge(age:Int)= context.userPreferenceData.edit { pref->
        pref[AGE]=age
    }

    suspend fun saveHeight(height:Double)= context.userPreferenceData.edit{ pref ->
        pref[HEIGHT]=height
    }

    suspend fun saveHeightUnit(heightUnit:String)=context.userPreferenceData.edit { pref ->
        pref[HEIGHT_UNIT]=heightUnit
    }

    suspend fun saveWeight(weight:Double)=context.userPreferenceData.edit{pref ->
        pref[WEIGHT]=weight
    }

    suspend fun saveWeightUnit(weightUnit: String)=context.userPreferenceData.edit {pref ->
        pref[WEIGHT_UNIT]=weightUnit
    }

    suspend fun saveGoalWeight(goalWeight:Double)=context.userPreferenceData.edit{pref ->
        pref[GOAL_WEIGHT]=goalWeight
    }

    suspend fun saveActivityLevel(activityLevel:String)=context.userPreferenceData.edit{pref ->
        pref[ACTIVITY_LEVEL]=activityLevel
    }

    // readOnBoardingState reads this key and yields false until true is saved, so onboarding
    // counts as unfinished on a fresh install.
    suspend fun saveOnBoardingState(completed: Boolean) {
        dataStore.edit { preferences ->
            preferences[ONBOARDING] = completed
        }
    }

    //Diet Follow Variables
    suspend fun saveCurrentDiet(currentDiet: Int) {
        dataStore.edit { preference ->
            preference[CURRENT_DIET_ID] = currentDiet
        }
    }

    // The Long is stored as given with no conversion; getDietFollowDate yields 0L until a value is
    // saved.
    suspend fun saveDietFollowDate(dietFollowDate: Long) {
        dataStore.edit { preferences ->
            preferences[DIET_FOLLOW_DATE] = dietFollowDate
        }
    }

    suspend fun saveMealReminderState(mealReminder: Boolean) {
        dataStore.edit { preferences ->
            preferences[MEAL_REMINDER] = mealReminder
        }
    }

    //Meal Time Variables
    suspend fun saveBreakfastTime(breakfastTime:String){
        dataStore.edit{preferences->
            preferences[BREAKFAST_TIME]=breakfastTime
        }
    }

    suspend fun saveSnackOneTime(snackOneTime:String){
        dataStore.edit{preferences->
            preferences[SNACK_ONE_TIME]=snackOneTime
        }
    }

    suspend fun saveLunchTime(lunchTime:String){
        dataStore.edit{preferences->
            preferences[LUNCH_TIME]=lunchTime
        }
    }

    suspend fun saveSnackTwoTime(snackTwoTime:String){
        dataStore.edit{preferences ->
            preferences[SNACK_TWO_TIME]=snackTwoTime
        }
    }

    suspend fun saveDinnerTime(dinnerTime:String){
        dataStore.edit{preferences->
            preferences[DINNER_TIME]=dinnerTime
        }
    }

    // readPremiumState reads this key, falling back to false when the key is missing or the file
    // cannot be read.
    suspend fun savePremiumScreenState(premiumState: Boolean){
        dataStore.edit{preferences->
            preferences[PREMIUM_SCREEN_STATE]=premiumState
        }
    }

    // The count is overwritten rather than added to, so an increment needs a read first: if
    // getFollowCount emits 2, the caller saves 3. The two other count savers below work the same
    // way.
    suspend fun saveFollowCount(value:Int){
        dataStore.edit { pref->
            pref[FOLLOW_COUNT]=value
        }
    }

    suspend fun saveDietViewCount(value:Int){
        dataStore.edit {pref->
            pref[DIET_VIEW_COUNT]=value
        }
    }

    suspend fun saveAppOpenCount(value:Int){
        dataStore.edit { pref->
            pref[APP_OPEN_COUNT]=value
        }
    }

    suspend fun saveShowDietRating(value:Boolean){
        dataStore.edit { pref ->
            pref[SHOW_DIET_RATING]=value
        }
    }

    suspend fun saveShowReminderRating(value: Boolean){
        dataStore.edit { pref ->
            pref[SHOW_REMINDER_RATING]=value
        }
    }

    suspend fun saveShowWeightRating(value:Boolean){
        dataStore.edit { pref ->
            pref[SHOW_WEIGHT_RATING]=value
        }
    }

    suspend fun savePremiumMember(premiumMember:Boolean){
        dataStore.edit { pref ->
            pref[PREMIUM_MEMBER]=premiumMember
        }
    }

    // Any saved string replaces the default that getReviewVersion emits; nothing here compares
    // versions.
    suspend fun saveReviewVersion(reviewVersion:String){
        dataStore.edit { pref ->
            pref[REVIEW_VERSION]=reviewVersion
        }
    }

    suspend fun saveCustomRating(customRating:Boolean){
        dataStore.edit { pref ->
            pref[CUSTOM_RATING]=customRating
        }
    }

    suspend fun saveCategoryRating(categoryRating:Boolean){
        dataStore.edit { pref ->
            pref[CATEGORY_RATING]=categoryRating
        }
    }

    suspend fun saveReminderRating(reminderRating: Boolean){
        dataStore.edit { pref->
            pref[REMINDER_RATING]=reminderRating
        }
    }

    suspend fun saveOnboardPremium(onboardPremium:Boolean){
        dataStore.edit { pref->
            pref[ONBOARD_PREMIUM]=onboardPremium
        }
    }

    suspend fun saveForceUpdate(forceUpdate: Boolean) {
        dataStore.edit { pref->
            pref[FORCE_UPDATE]=forceUpdate
        }
    }

    suspend fun saveAppReviewed(value: Boolean) {
        dataStore.edit { pref ->
            pref[APP_REVIEWED] = value
        }
    }

    suspend fun saveWeightReviewTag(weightReviewTag:Int){
        dataStore.edit { pref ->
            pref[WEIGHT_REVIEW_TAG]=weightReviewTag
        }
    }

    suspend fun saveReminderReviewTag(reminderReviewTag:Int){
        dataStore.edit { pref ->
            pref[REMINDER_REVIEW_TAG]=reminderReviewTag
        }
    }

    suspend fun saveFollowDietReviewTag(followDietReviewTag:Int){
        dataStore.edit { pref ->
            pref[FOLLOW_DIET_REVIEW_TAG]=followDietReviewTag
        }
    }

    // The key is built from the given name, so a name equal to a companion key's name writes that
    // same entry: setPrefBoolean("meal_reminder", true) makes getMealReminderState emit true.
    suspend fun setPrefBoolean(prefKey:String,value: Boolean){
        context.userPreferenceData.edit { pref->
            pref[booleanPreferencesKey(prefKey)]=value
        }
    }

    // String readers fall back to "No Data", so a caller cannot tell a stored "No Data" from a
    // missing entry. Unlike the two read* methods, these readers do not catch read errors, so an
    // IOException from the file reaches the collector.
    fun getGender()=context.userPreferenceData.data.map { pref->
        pref[GENDER]?:"No Data"
    }

    // Numeric readers fall back to 0 or 0.0, so an age saved as 0 reads the same as no age at all.
    fun getAge()=context.userPreferenceData.data.map { pref->
        pref[AGE]?:0
    }

    fun getHeight()=context.userPreferenceData.data.map { pref->
        pref[HEIGHT]?:0.0
    }

    fun getHeightUnit()=context.userPreferenceData.data.map { pref->
        pref[HEIGHT_UNIT]?:"No Data"
    }

    fun getWeight()=context.userPreferenceData.data.map { pref->
        pref[WEIGHT]?:0.0
    }

    fun getWeightUnit()=context.userPreferenceData.data.map { pref->
        pref[WEIGHT_UNIT]?:"No Data"
    }

    fun getGoalWeight()=context.userPreferenceData.data.map { pref->
        pref[GOAL_WEIGHT]?:0.0
    }

    fun getActivityLevel()=context.userPreferenceData.data.map { pref->
        pref[ACTIVITY_LEVEL]?:"No Data"
    }

    fun readOnBoardingState(): Flow<Boolean> {
        // catch sits before map so that a failed read still produces a value instead of ending the
        // flow with an error.
        return dataStore.data.catch { exception ->
            if (exception is IOException) {
                // Emitting empty preferences lets the map below find no key and yield false, the
                // same result as a fresh install.
                emit(emptyPreferences())
            } else {
                // Only IOException is absorbed; any other exception still reaches the collector.
                throw exception
            }
        }.map { preferences ->
            preferences[ONBOARDING] ?: false
        }
    }

    // Follows the same catch-then-map order as readOnBoardingState, so an IOException yields false
    // here too.
    fun readPremiumState(): Flow<Boolean> {
        return dataStore.data.catch { exception ->
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }.map { preferences ->
            preferences[PREMIUM_SCREEN_STATE] ?: false
        }
    }

    // The entry is stored under the name "following_diet_id", not "current_diet_id"; an unset diet
    // reads as 0.
    fun getCurrentDiet()=context.userPreferenceData.data.map { preference ->
        preference[CURRENT_DIET_ID]?:0
    }

    fun getDietFollowDate()=context.userPreferenceData.data.map{pref->
        pref[DIET_FOLLOW_DATE]?:0L
    }

    // Unlike readOnBoardingState, this reader has no catch, although it also falls back to false.
    fun getMealReminderState()=context.userPreferenceData.data.map { preferences ->
        preferences[MEAL_REMINDER] ?: false
    }

    // The saved time is a free string with no format check. Until a time is saved, each meal reads
    // as "0.0" (12:00 AM).
    fun getBreakfastTime()=context.userPreferenceData.data.map { preferences->
        preferences[BREAKFAST_TIME]?:"0.0"
    }

    // The snack, lunch and dinner readers share breakfast's "0.0" fallback, so each meal reads
    // that value until its own time is saved.
    fun getSnackOneTime()=context.userPreferenceData.data.map { preferences ->
        preferences[SNACK_ONE_TIME]?:"0.0"
    }

    fun getLunchTime()=context.userPreferenceData.data.map { preferences ->
        preferences[LUNCH_TIME]?:"0.0"
    }

    fun getSnackTwoTime()=context.userPreferenceData.data.map { preferences ->
        preferences[SNACK_TWO_TIME]?:"0.0"
    }

    fun getDinnerTime()=context.userPreferenceData.data.map { preferences ->
        preferences[DINNER_TIME]?:"0.0"
    }

    // All three counters read 0 until first saved, so the first increment saves 1.
    fun getFollowCount()=context.userPreferenceData.data.map { pref ->
        pref[FOLLOW_COUNT]?:0
    }

    fun getDietViewCount()=context.userPreferenceData.data.map { pref->
        pref[DIET_VIEW_COUNT]?:0
    }

    fun getAppOpenCount()=context.userPreferenceData.data.map { pref ->
        pref[APP_OPEN_COUNT]?:0
    }

    fun getShowDietRating()=context.userPreferenceData.data.map { pref ->
        pref[SHOW_DIET_RATING]?:false
    }

    fun getShowReminderRating()=context.userPreferenceData.data.map { pref ->
        pref[SHOW_REMINDER_RATING]?:false
    }

    fun getShowWeightRating()=context.userPreferenceData.data.map { pref ->
        pref[SHOW_WEIGHT_RATING]?:false
    }

    fun getPremiumMember()=context.userPreferenceData.data.map { pref->
        pref[PREMIUM_MEMBER]?:false
    }

    // This reads "1.8" until a version string is saved.
    fun getReviewVersion()=context.userPreferenceData.data.map { pref ->
        pref[REVIEW_VERSION]?:"1.8"
    }

    fun getOnboardPremium()=context.userPreferenceData.data.map { pref->
        pref[ONBOARD_PREMIUM]?:false
    }

    fun getCustomRating()=context.userPreferenceData.data.map { pref->
        pref[CUSTOM_RATING]?:false
    }

    fun getAppReviewed()=context.userPreferenceData.data.map { pref->
        pref[APP_REVIEWED]?:false
    }

    fun getWeightReviewTag()=context.userPreferenceData.data.map { pref ->
        pref[WEIGHT_REVIEW_TAG]?:0
    }

    fun getReminderReviewTag()=context.userPreferenceData.data.map { pref ->
        pref[REMINDER_REVIEW_TAG]?:0
    }

    fun getFollowDietReviewTag()=context.userPreferenceData.data.map { pref->
        pref[FOLLOW_DIET_REVIEW_TAG]?:0
    }


    // A missing key yields false. Reading a name saved by setPrefBoolean, such as
    // "premium_member", returns the same value getPremiumMember emits.
    fun getPrefBoolean(prefKey:String):Flow<Boolean> = try {
        context.userPreferenceData.data.map { pref->
            pref[booleanPreferencesKey(prefKey)] ?: false
        }
    } catch (e:Exception){
        // The fallback is a state flow that holds false and emits it to each collector.
        MutableStateFlow(false).asStateFlow()
    }


    // The string passed to each key factory is the name the entry has in the stored file; changing
    // one makes saved values under the old name unreachable, since lookup goes by name and type.
    companion object {
        internal val GENDER = stringPreferencesKey("gender")
        internal val AGE = intPreferencesKey("age")
        internal val HEIGHT = doublePreferencesKey("height")
        internal val HEIGHT_UNIT = stringPreferencesKey("height_unit")
        internal val WEIGHT = doublePreferencesKey("weight")
        internal val WEIGHT_UNIT = stringPreferencesKey("weight_unit")
        internal val GOAL_WEIGHT = doublePreferencesKey("goal_weight")
        internal val ACTIVITY_LEVEL = stringPreferencesKey("activity_level")
        internal val ONBOARDING = booleanPreferencesKey("on_boarding_completed")

        //Diet Follow Keys_UserPreference
        internal val CURRENT_DIET_ID = intPreferencesKey("following_diet_id")
        /**
         * This is the only Long key; the others hold String, Int, Double or Boolean values.
         */
        internal val DIET_FOLLOW_DATE=longPreferencesKey("diet_follow_date")
        internal val MEAL_REMINDER= booleanPreferencesKey("meal_reminder")

        //MealTime Key_UserPreferences
        internal val BREAKFAST_TIME=stringPreferencesKey("breakfast_time")
        internal val SNACK_ONE_TIME= stringPreferencesKey("snack_one_time")
        internal val LUNCH_TIME= stringPreferencesKey("lunch_time")
        internal val SNACK_TWO_TIME= stringPreferencesKey("snack_two_time")
        internal val DINNER_TIME= stringPreferencesKey("dinner_time")

        // Premium Screen Key_UserPreferences
        internal val PREMIUM_SCREEN_STATE= booleanPreferencesKey("premium_screen_state")

        //Review Var
        internal val DIET_VIEW_COUNT= intPreferencesKey("diet_view_count")
        internal val APP_OPEN_COUNT= intPreferencesKey("app_open_count")
        internal val FOLLOW_COUNT= intPreferencesKey("follow_count")
        internal val SHOW_REMINDER_RATING=booleanPreferencesKey("show_reminder_rating")
        internal val SHOW_DIET_RATING= booleanPreferencesKey("show_diet_rating")
        internal val SHOW_WEIGHT_RATING= booleanPreferencesKey("show_weight_rating")
        internal val PREMIUM_MEMBER= booleanPreferencesKey("premium_member")
        internal val REVIEW_VERSION= stringPreferencesKey("review_version")
        /**
         * Private keys can be read or written only from this class; for outside callers the only
         * way in is by name through setPrefBoolean and getPrefBoolean.
         */
        private val CUSTOM_RATING= booleanPreferencesKey("custom_rating")
        private val CATEGORY_RATING= booleanPreferencesKey("category_rating")
        private val REMINDER_RATING= booleanPreferencesKey("reminder_rating")
        internal val ONBOARD_PREMIUM= booleanPreferencesKey("onboard_premium")
        private val FORCE_UPDATE= booleanPreferencesKey("force_update")
        internal val WEIGHT_REVIEW_TAG= intPreferencesKey("weight_review_tag")
        internal val REMINDER_REVIEW_TAG= intPreferencesKey("reminder_review_tag")
        internal val APP_REVIEWED= booleanPreferencesKey("app_reviewed")
        internal val FOLLOW_DIET_REVIEW_TAG= intPreferencesKey("follow_diet_review_tag")
    }

}
