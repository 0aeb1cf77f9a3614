/*
 * Holds app-wide constant values, an ad sizing helper and two fixed reminder lists. The const vals
 * are compile-time values inlined at each use site, so reading them never initialises the
 * Constants object. The two lists are ordinary properties filled once, when the object is first
 * initialised, by resolving string resources through DietPlanApp.appContext. That first touch of a
 * non-const member, including a call to getAdSize, must therefore come after that context is
 * usable. The resolved text then stays in whatever locale was active at that moment. getAdSize
 * reads only the Context it is given.
 */
package com.rennerel.dietplans.util

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.rennerel.dietplans.DietPlanApp
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.Reminder

/**
 * A single instance is created on first non-const access. It builds an activity list of 11 entries
 * and a preset list of 8, where every entry passes 0 as its last argument. Each preset entry
 * passes the preset string as both its third and fourth arguments, while each activity entry
 * passes its own message string and then the activity string. The ic_walk icon appears twice in
 * the activity list and ic_goal three times in the presets.
 */
object Constants {

    /**
     * These identifiers are const strings, so each reference is copied into the calling code at
     * compile time, and changing one means recompiling every user. The two use different shapes,
     * one dotted and one with underscores.
     */
    const val ITEM_SKU_LIFETIME_ID = "com.rennerel.dietplans.lifetime"
    const val MONTHLY_SKU_ID = "monthly_dietplan"

    // ad ids
    const val APP_ID = "ADMOB_APP_ID_PLACEHOLDER"
    /**
     * Like the other ids here, this is a plain const string, so its value is inlined wherever it
     * is referenced rather than read at runtime.
     */
    const val BANNER_AD_UNIT_ID = "BANNER_AD_UNIT_ID_PLACEHOLDER"
    const val NATIVE_AD_UNIT_ID = "NATIVE_AD_UNIT_ID_PLACEHOLDER"
    const val Interstitial_AD_UNIT_ID = "INTERSTITIAL_AD_UNIT_ID_PLACEHOLDER"
    const val REWARDED_Interstitial_AD_UNIT_ID = "REWARDED_INTERSTITIAL_AD_UNIT_ID_PLACEHOLDER"
    const val OPEN_APP_AD_UNIT_ID = "OPEN_APP_AD_UNIT_ID_PLACEHOLDER"

    const val SCROLL_DX = 24f

    // formats
    const val MMMdd = "MMM dd"
    /**
     * In these patterns, MMM is a short month name, dd a two-digit day of month and yyyy a
     * four-digit year. The separators are copied literally into the output.
     */
    const val ddMMMyyyy = "dd-MMM-yyyy"
    const val MMMddyyyy = "MMM dd, yyyy"
    /**
     * Unlike the other date patterns, this one uses a numeric two-digit month and only a two-digit
     * year, so it cannot tell centuries apart when parsed.
     */
    const val ddMMyy = "dd-MM-yy"
    /**
     * Here hh is the 12-hour clock hour (01 to 12) and a adds the AM/PM marker, without which a
     * formatted time would be ambiguous.
     */
    const val hhmma = "hh:mm a"

    // permission
    const val PERMISSION_CODE = 101

    // strings
    const val S1R1 = "s1R1"
    const val S1R2 = "s1R2"
    const val S1R3 = "s1R3"
    const val S1R4 = "s1R4"
    /**
     * The keys run in three groups of four, s1 to s3, each with R1 to R4. Each value is its
     * constant's own name with a lowercase leading s.
     */
    const val S2R1 = "s2R1"
    const val S2R2 = "s2R2"
    const val S2R3 = "s2R3"
    const val S2R4 = "s2R4"
    const val S3R1 = "s3R1"
    const val S3R2 = "s3R2"
    const val S3R3 = "s3R3"
    const val S3R4 = "s3R4"
    const val PREMIUM = "Premium"
    /**
     * Kotlin string equality is case-sensitive, so these exact spellings matter: the three plan
     * tags are all upper case while PREMIUM is only capitalised.
     */
    const val LIFETIME_TAG = "LIFETIME"
    const val YEARLY_TAG = "YEARLY"
    const val MONTHLY_TAG = "MONTHLY"
    const val PRIVACY_POLICY = "PP"
    const val TERMS_OF_USE = "TOU"
    const val PREMIUM_TERMS = "PT"

    const val REQUIRED_CARD_COUNT = 12

    /**
     * This returns an anchored adaptive banner size for the current orientation, sized to the full
     * screen width in dp. If anything in that calculation throws, it returns the fixed standard
     * banner size instead.
     */
    fun getAdSize(context: Context): AdSize {
        // Determine the screen width to use for the ad width.
        try {
            // displayMetrics gives the physical width in pixels together with the density factor
            // used to convert pixels to dp.
            val display = context.resources.displayMetrics
            val adWidthPixels = display.widthPixels
            // Dividing Int pixels by the Float density is floating-point division, truncated by
            // toInt. For example, 1080 px at density 2.625 gives 411.43, which becomes 411 dp.
            val adWidth = (adWidthPixels / display.density).toInt()
            // Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context, adWidth
            )
        } catch (e: Exception) {
            // fall back to the standard banner size
        }
        // This is reached only when the adaptive calculation threw. Any Exception is caught and
        // discarded there, so callers always receive a usable AdSize and never see the error.
        return AdSize.BANNER
    }

    // list of activities
    val reminderActivityList: List<Reminder> = listOf(
            Reminder(R.drawable.ic_stairs,
                     DietPlanApp.appContext.getString(R.string.take_the_stairs_and_burn_more_calories),
                     DietPlanApp.appContext.getString(R.string.quit_elevators_take_the_stairs_stay_fit),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_walk,
                     DietPlanApp.appContext.getString(R.string.go_for_a_walk),
                     DietPlanApp.appContext.getString(R.string.why_bored_lets_walk),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_yoga,
                     DietPlanApp.appContext.getString(R.string.do_yoga),
                     DietPlanApp.appContext.getString(R.string.inhale_exhale_yoga_heals_your_soul),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_dance,
                     DietPlanApp.appContext.getString(R.string.dance),
                     DietPlanApp.appContext.getString(R.string.let_s_get_into_the_magical_world_of_dancing),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_exercise,
                     DietPlanApp.appContext.getString(R.string.do_7_minute_workout),
                     DietPlanApp.appContext.getString(R.string.take_time_out_for_a_7_minute_workout),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_run,
                     DietPlanApp.appContext.getString(R.string.run_1_mile),
                     DietPlanApp.appContext.getString(R.string.turn_to_run_1_mile),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_swim,
                     DietPlanApp.appContext.getString(R.string.swim),
                     DietPlanApp.appContext.getString(R.string.go_swim_its_just_you_and_the_pool),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_walk,
                     DietPlanApp.appContext.getString(R.string.walk_2_miles),
                     DietPlanApp.appContext.getString(R.string.stand_up_time_to_leave_for_a_2_miles_walk),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_aerobics,
                     DietPlanApp.appContext.getString(R.string.aerobics),
                     DietPlanApp.appContext.getString(R.string.get_up_aerobics_makes_you_feel_alive),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_bicycling,
                     DietPlanApp.appContext.getString(R.string.go_for_bicycling),
                     DietPlanApp.appContext.getString(R.string.cycling_time_pedal_more_achieve_more),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0),
            Reminder(R.drawable.ic_sports,
                     DietPlanApp.appContext.getString(R.string.play_sports),
                     DietPlanApp.appContext.getString(R.string.play_sports_be_legendary),
                     DietPlanApp.appContext.getString(R.string.activity),
                     0)
    )

    // list of presets
    val reminderPresetList: List<Reminder> = listOf(
            Reminder(R.drawable.ic_goal,
                     DietPlanApp.appContext.getString(R.string.review_my_goal),
                     DietPlanApp.appContext.getString(R.string.preset),
                     DietPlanApp.appContext.getString(R.string.preset),
                     0),
            Reminder(R.drawable.ic_goal,
                     DietPlanApp.appContext.getString(R.string.i_will_reach_my_weight_goal),
                     DietPlanApp.appContext.getString(R.string.preset),
                     DietPlanApp.appContext.getString(R.string.preset),
                     0),
            Reminder(R.drawable.ic_drink_water,
                     DietPlanApp.appContext.getString(R.string.drink_water),
                     DietPlanApp.appContext.getString(R.string.preset),
                     DietPlanApp.appContext.getString(R.string.preset),
                     0),
            Reminder(R.drawable.ic_measure_weight,
                     DietPlanApp.appContext.getString(R.string.measure_and_log_my_weight),
                     DietPlanApp.appContext.getString(R.string.preset),
                     DietPlanApp.appContext.getString(R.string.preset),
                     0),
            Reminder(R.drawable.ic_buy_grocery,
                     DietPlanApp.appContext.getString(R.string.buy_grocery),
                     DietPlanApp.appContext.getString(R.string.preset),
                     DietPlanApp.appContext.getString(R.string.preset),
                     0),
            Reminder(R.drawable.ic_exercise,
                     DietPlanApp.appContext.getString(R.string.make_time_to_exercise),
                     DietPlanApp.appContext.getString(R.string.preset),
                     DietPlanApp.appContext.getString(R.string.preset),
                     0),
            Reminder(R.drawable.ic_goal,
                     DietPlanApp.appContext.getString(R.string.review_weight_goal_progress),
                     DietPlanApp.appContext.getString(R.string.preset),
                     DietPlanApp.appContext.getString(R.string.preset),
                     0),
            Reminder(R.drawable.ic_progress_photo,
                     DietPlanApp.appContext.getString(R.string.take_weight_loss_progress_photo),
                     DietPlanApp.appContext.getString(R.string.preset),
                     DietPlanApp.appContext.getString(R.string.preset),
                     0)
    )
}
