/*
 * Defines the route strings for the main app's screens and dialogs as singleton objects of a
 * sealed class, so navigation code picks from a fixed set. A route with braces declares an
 * argument placeholder. Its helper builds the concrete route to navigate to by putting the value
 * into the same pattern, so the helper and the pattern must change together.
 */
package com.rennerel.dietplans.navgraph

sealed class NestedNav(val route : String){
    //Main Nav Nested Graphs
    object Category : NestedNav(route = "category_screen")
    object Tracker : NestedNav( route = "tracker_screen")
    object AddWeightLog : NestedNav(route = "add_weight_log_screen")

    //MyDiet Screen Navi
    object MyDiet : NestedNav(route = "my_diet_screen")
    object MyDietPlan : NestedNav(route = "my_diet_plan_screen")

    /**
     * The id is an optional query argument, so passDietPlanId(7) gives diet_plan_screen?id=7.
     */
    object DietPlan : NestedNav(route = "diet_plan_screen?id={id}"){
        fun passDietPlanId(id : Int) : String = "diet_plan_screen?id=$id"
    }
    /**
     * This uses the same id pattern as DietPlan but a different base route, so passDietPlanId(3)
     * gives schedule_diet_plan_screen?id=3.
     */
    object ScheduleDietPlan : NestedNav(route = "schedule_diet_plan_screen?id={id}"){
        fun passDietPlanId(id : Int) : String = "schedule_diet_plan_screen?id=$id"
    }
    object ShoppingList : NestedNav(route = "shopping_list_screen")

    //Reminder Screen Navi
    object Reminder : NestedNav(route = "reminder_screen")
    object ScheduleReminder : NestedNav(route = "schedule_reminder_screen")

    object ReminderList : NestedNav(route = "reminder_list_screen")
    object EditMealReminder : NestedNav(route = "edit_meal_reminder_screen")

    //Setting Screen Navi
    object Setting : NestedNav(route = "setting_screen")
    object LogBook : NestedNav(route = "log_book_screen")
    object HealthAndMedical : NestedNav(route = "health_and_medical_screen")
    object CustomReview : NestedNav(route = "custom_review_screen")
    object CustomReview2 : NestedNav(route = "custom_review_screen2")
    object PremiumTerms : NestedNav(route = "premium_terms_screen")

    /**
     * These dialog routes take no arguments, so each one is navigated to by its route string
     * alone.
     */
    object GenderDialog : NestedNav(route = "gender_dialog_screen")
    object WeightDialog : NestedNav(route = "weight_dialog_screen")
    object AgeDialog : NestedNav(route = "age_dialog_screen")
    object GoalWeightDialog : NestedNav(route = "goal_weight_dialog_screen")
    object HeightDialog : NestedNav(route = "height_dialog_screen")
    object ActivityLevelDialog : NestedNav(route = "activity_level_dialog_screen")


    /**
     * A comma separates the two values, so passTitleUrl("Help", "page") gives
     * web_view_screen?title=Help,url=page.
     */
    object WebView : NestedNav("web_view_screen?title={title},url={url}"){
        fun passTitleUrl(title : String,url : String) : String = "web_view_screen?title=$title,url=$url"
    }
}
