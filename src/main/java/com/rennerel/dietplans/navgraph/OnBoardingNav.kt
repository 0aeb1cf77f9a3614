/*
 * Lists the route strings for the onboarding flow as singleton objects of a sealed class, kept
 * apart from the main app's routes.
 */
package com.rennerel.dietplans.navgraph

sealed class OnBoardingNav(val route : String){
    object Intro : OnBoardingNav(route = "intro_screen")
    object Loading : OnBoardingNav(route = "loading_screen")
    object ChooseDiet : OnBoardingNav(route = "choose_diet_screen")
    object FamilierWithDiet : OnBoardingNav(route = "familier_with_diet__screen")
    object TimeToMakeMeal : OnBoardingNav(route = "time_to_make_meal_screen")
    object EverydayMeal : OnBoardingNav(route = "everyday_meal_screen")
    object Height : OnBoardingNav(route = "height_screen")
    object ActivityLevel : OnBoardingNav(route = "activity_level_screen")
    object Age : OnBoardingNav(route = "age_screen")
    object Gender : OnBoardingNav(route = "gender_screen")
    object Weight : OnBoardingNav(route = "weight_screen")
    object GoalWeight : OnBoardingNav(route = "goal_weight_screen")
    object Final : OnBoardingNav(route = "final_screen")
    /**
     * This repeats the web view pattern from NestedNav, so passTitleUrl("A", "b") gives
     * web_view_screen?title=A,url=b, and both copies must stay in step.
     */
    object WebView : OnBoardingNav("web_view_screen?title={title},url={url}"){
        fun passTitleUrl(title : String,url : String) : String = "web_view_screen?title=$title,url=$url"
    }

}
