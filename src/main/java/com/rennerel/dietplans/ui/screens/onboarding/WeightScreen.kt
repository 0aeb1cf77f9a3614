/*
 * Shows the fourth onboarding step, where the user types a body weight and picks a unit, and moves
 * on to the goal-weight step only when the weight is in range for that unit. The starting values
 * come from the passed User, and validity is recomputed from the field text and unit on every
 * recomposition. The top-bar back and next actions and the bottom Next button all set a shared
 * MutableTransitionState's target to false, which plays a staggered exit of every block. Once that
 * exit has finished, the else branch either pops the back stack or saves the weight and unit
 * through DataStoreViewModel, copies them into the User and navigates.
 */
@file:OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)

package com.rennerel.dietplans.ui.screens.onboarding

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.User
import com.rennerel.dietplans.navgraph.OnBoardingNav
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel

/**
 * The screen has a single exit path: every action only changes state, and the actual navigation
 * happens in the else branch after the exit animation has finished.
 */
@Composable
fun WeightScreen(
	navController: NavHostController,
	dataStoreViewModel: DataStoreViewModel,
	userDetails: User
) {
	
	val context = LocalContext.current
	// Starting at false with a target of true makes the enter animation play on first composition.
	// Setting the target back to false is how every action leaves the screen.
	val isViewVisible = remember { MutableTransitionState(false).apply { targetState = true } }
	// Not a remembered result of the input: it is overwritten on each recomposition by the
	// validation below. The top bar, error text and Next button all read it.
	val isWeightValid = remember { mutableStateOf(false) }
	// Set only by the back action, so that after the exit the else branch pops the stack instead
	// of saving and moving forward.
	val moveBack = remember { mutableStateOf(false) }
	val requester = remember { FocusRequester() }
	val controller = LocalSoftwareKeyboardController.current
	
	// Keyed on Unit, so the analytics event and the focus request run once while this composition
	// lives, not again when the screen re-enters after a failed save.
	LaunchedEffect(key1 = Unit, block = {
		
		// Onboarding Event Logging - If entering current page
		EventsHelper.analytics(context = context, eventName = "OB4_view")
		
		// Focus on weight input field
		requester.requestFocus()
	})
	
	// Read once into remembered state, so later changes to userDetails are not reflected in the
	// field until the screen is composed again.
	val userWeight = userDetails.userWeight
	val userWeightUnit = userDetails.userWeightUnit
	// The option texts come from string resources, and clicking an option stores that text in
	// unitSelected.
	val optionsList = listOf(stringResource(id = R.string.lbs), stringResource(id = R.string.kg))
	// A stored weight of 0.0 counts as not entered, so the field starts empty and shows the
	// placeholder. Any other value is shown as its Double text, for example 70.0 becomes "70.0".
	val inputValue = remember { mutableStateOf(if (userWeight == 0.0) "" else userWeight.toString()) }
	// An empty stored unit defaults to the literal "lbs".
	val unitSelected = remember { mutableStateOf(if (userWeightUnit == "") "lbs" else userWeightUnit) }
	
	//Validation
	isWeightValid.value = if (inputValue.value != "" && inputValue.value != ".") {
		if (unitSelected.value == "lbs") {
			inputValue.value.toDouble() in 88.0..573.0
		} else
			inputValue.value.toDouble() in 40.0..260.0
	} else
		false
	
	// Show the screen until the exit animation has finished, then navigate
	if (isViewVisible.targetState || isViewVisible.currentState) {
		// This branch is taken while the screen is entering, shown or still exiting. Only once
		// both current and target state are false does composition fall through to the else
		// branch. The whole-screen fade is delayed 1800 ms so that the children's staggered slides
		// can play first.
		AnimatedVisibility(
			visibleState = isViewVisible,
			enter = fadeIn(),
			exit = fadeOut(animationSpec = tween(delayMillis = 1800))
		) {
			Box(
				modifier = Modifier
					.fillMaxSize()
					.background(C_F5F6FB)
					.imePadding()
					.systemBarsPadding()
			) {
				// Enter delays mostly shrink down the column (800, 800, 700, 600, 500 ms), so the
				// lower blocks start moving first. On exit, the top bar through the unit row leave
				// in order at 900 to 1200 ms, while the input and button go earlier.
				Column(
					modifier = Modifier.fillMaxSize(),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					// ONBOARDING SCREEN ANIMATIONS
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.padding(start = 13.dp, end = 13.dp, top = 19.dp)
							.animateEnterExit(
								enter = slideInVertically(
									animationSpec = tween(
										delayMillis = 800,
										durationMillis = 600,
										easing = LinearOutSlowInEasing
									),
									initialOffsetY = WeightTopBarEnterOffset
								),
								exit = slideOutVertically(
									animationSpec = tween(
										delayMillis = 900,
										durationMillis = 200,
										easing = LinearOutSlowInEasing
									),
									targetOffsetY = WeightTopBarExitOffset
								),
							)
					) {
						// Back marks moveBack before starting the exit, so the else branch knows
						// to pop. Next only starts the exit, and the else branch then relies on
						// the weight still being valid.
						OnBoardingTopBar(
							step = 4,
							isValid = isWeightValid.value,
							onBackClick = {
								moveBack.value = true
								isViewVisible.targetState = false
							},
							onNextClick = {
								isViewVisible.targetState = false
							}
						)
					}
					
					// ONBOARDING SCREEN ANIMATIONS
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.padding(start = 15.dp, end = 15.dp, top = 14.dp)
							.animateEnterExit(
								enter = slideInVertically(
									animationSpec = tween(
										delayMillis = 800,
										durationMillis = 400,
										easing = LinearOutSlowInEasing
									),
									initialOffsetY = WeightProgressEnterOffset
								),
								exit = slideOutVertically(
									animationSpec = tween(
										delayMillis = 1000,
										durationMillis = 300,
										easing = LinearOutSlowInEasing
									),
									targetOffsetY = WeightProgressExitOffset
								),
							)
					) {
						// The progress value is fixed for this step.
						OnBoardingProgressBar(progress = 0.4f)
					}
					
					// ONBOARDING SCREEN ANIMATIONS
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.padding(27.dp)
							.animateEnterExit(
								enter = slideInVertically(
									animationSpec = tween(
										delayMillis = 700,
										durationMillis = 300,
										easing = LinearOutSlowInEasing
									),
									initialOffsetY = WeightTitleEnterOffset
								),
								exit = slideOutVertically(
									animationSpec = tween(
										delayMillis = 1000,
										durationMillis = 500,
										easing = LinearOutSlowInEasing
									),
									targetOffsetY = WeightTitleExitOffset
								),
							), contentAlignment = Alignment.Center
					) {
						// The box centres the title within the full width.
						OnBoardingTitle(title = stringResource(id = R.string.what_s_your_weight))
					}
					
					// ONBOARDING SCREEN ANIMATIONS
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.padding(horizontal = 43.5.dp)
							.animateEnterExit(
								enter = slideInVertically(
									animationSpec = tween(
										delayMillis = 600,
										durationMillis = 200,
										easing = LinearOutSlowInEasing
									),
									initialOffsetY = WeightDescriptionEnterOffset
								),
								exit = slideOutVertically(
									animationSpec = tween(
										delayMillis = 1050,
										durationMillis = 700,
										easing = LinearOutSlowInEasing
									),
									targetOffsetY = WeightDescriptionExitOffset
								),
							)
					) {
						OnBoardingDescription(
							stringResource(id = R.string.it_s_okay_to_guess_you_can_always_adjust_your_weight_later)
						)
					}
					
					// ONBOARDING SCREEN ANIMATIONS
					Box(
						modifier = Modifier
							.padding(top = 20.dp)
							.animateEnterExit(
								enter = slideInVertically(
									animationSpec = tween(
										delayMillis = 500,
										durationMillis = 200,
										easing = LinearOutSlowInEasing
									),
									initialOffsetY = WeightUnitRowEnterOffset
								),
								exit = slideOutVertically(
									animationSpec = tween(
										delayMillis = 1200,
										durationMillis = 700,
										easing = LinearOutSlowInEasing
									),
									targetOffsetY = WeightUnitRowExitOffset
								),
							),
						contentAlignment = Alignment.Center
					) {
						// lbs, kgs
						Row {
							// Each option is a fixed 80x40 white cell with no ripple. The click
							// lambda is remembered per option text, so it is not rebuilt on every
							// recomposition.
							optionsList.forEach { text ->
								Box(
									modifier = Modifier
										.clip(RectangleShape)
										.size(80.dp, 40.dp)
										.clickable(
											interactionSource = remember { MutableInteractionSource() },
											indication = null,
											onClick = remember(unitSelected, text) {
												{ unitSelected.value = text }
											}
										)
										.background(Color.White), contentAlignment = Alignment.Center
								) {
									// The font family is rebuilt on every recomposition of this
									// cell.
									val localFontFamily = FontFamily(Font(R.font.gotham_book))
									Text(
										text = text,
										color = if (unitSelected.value == text) C_FF5151 else Color.Black,
										fontSize = 14.sp,
										fontWeight = FontWeight.Bold,
										fontFamily = localFontFamily
									)
									// Each cell animates its own underline and draws it only when
									// the selected unit equals this cell's text.
									AnimatedContent(
										targetState = unitSelected.value,
										transitionSpec = remember<AnimatedContentTransitionScope<String>.() -> ContentTransform>(text) {
											{
												// On a switch, the newly selected cell slides its
												// underline in from the start edge, while the
												// previously selected cell slides its underline out
												// toward the end edge.
												if (targetState == text) {
													slideIntoContainer(
														AnimatedContentTransitionScope.SlideDirection.Start
													) with fadeOut()
												} else {
													fadeIn() with slideOutOfContainer(
														AnimatedContentTransitionScope.SlideDirection.End
													)
												}
											}
										},
										content = { selected ->
											// Underline for the selected unit
											if (selected == text) {
												Box(
													modifier = Modifier
														.size(80.dp, 2.dp)
														.background(C_FF5151)
												)
											}
										}
									)
								}
							}
						}
					}
					
					// ONBOARDING SCREEN ANIMATIONS
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.padding(top = 10.dp)
							.animateEnterExit(
								enter = slideInVertically(
									animationSpec = tween(
										delayMillis = 500,
										easing = LinearOutSlowInEasing
									),
									initialOffsetY = WeightInputEnterOffset
								),
								exit = slideOutVertically(
									animationSpec = tween(
										delayMillis = 600,
										durationMillis = 500,
										easing = LinearOutSlowInEasing
									),
									targetOffsetY = WeightInputExitOffset
								),
							), contentAlignment = Alignment.Center
					) {
						Row(
							modifier = Modifier.fillMaxWidth(),
							horizontalArrangement = Arrangement.Center
						) {
							// Weight
							val localFontFamily = FontFamily(Font(R.font.roboto_light))
							val keyboardOptions =
								KeyboardOptions(keyboardType = KeyboardType.Number)
							val textStyle = TextStyle(
								color = C_FF5151,
								fontSize = 40.sp,
								fontWeight = FontWeight.Normal,
								fontFamily = localFontFamily,
								textAlign = TextAlign.Start
							)
							val textFieldColors = TextFieldDefaults.textFieldColors(
								textColor = C_FF5151,
								disabledTextColor = Color.LightGray,
								backgroundColor = Color.Transparent,
								focusedIndicatorColor = Color.Transparent,
								unfocusedIndicatorColor = Color.Transparent,
								disabledIndicatorColor = Color.Transparent
							)
							TextField(
								value = inputValue.value,
								onValueChange = remember(inputValue) {
									{ value: String ->
										// Accept only input that the validation can parse
										if (value.isEmpty() || value == "." || value.toDoubleOrNull() != null) {
											inputValue.value = value
										}
									}
								},
								modifier = Modifier
									.width(130.dp)
									.height(86.dp)
									.focusRequester(requester)
									.onFocusChanged(remember(controller) {
										{ focusState: FocusState ->
											if (focusState.isFocused) {
												// Focusing the field, including the request made on
												// launch, brings up the software keyboard. The
												// controller can be null, and then nothing is shown.
												controller?.show()
											}
										}
									}),
								colors = textFieldColors,
								textStyle = textStyle,
								placeholder = {
									Text(
										text = "0",
										color = Color.LightGray,
										fontSize = 40.sp
									)
								},
								singleLine = true,
								keyboardOptions = keyboardOptions
							)
							
							// Units
							AnimatedContent(
								targetState = unitSelected.value,
								transitionSpec = {
									if (targetState > initialState) {
										// The strings are compared with String.compareTo. With
										// "kg" and "lbs", moving to lbs counts as greater and
										// slides the label up, while moving to kg slides it down.
										// Both directions take 500 ms.
										slideIntoContainer(
											AnimatedContentTransitionScope.SlideDirection.Up,
											animationSpec = tween(500)
										) with slideOutOfContainer(
											AnimatedContentTransitionScope.SlideDirection.Up,
											animationSpec = tween(500)
										)
									} else {
										slideIntoContainer(
											AnimatedContentTransitionScope.SlideDirection.Down,
											animationSpec = tween(500)
										) with slideOutOfContainer(
											AnimatedContentTransitionScope.SlideDirection.Down,
											animationSpec = tween(500)
										)
									}
								}, content = { unit ->
									Row {
										// The coloured space separates the number from the unit
										// label.
										Text(
											text = " ",
											color = C_FF5151
										)
										
										val localFontFamily =
											FontFamily(Font(R.font.roboto_light))
										val textStyle = TextStyle(
											color = C_FF5151,
											fontSize = 40.sp,
											fontWeight = FontWeight.Normal,
											fontFamily = localFontFamily,
											textAlign = TextAlign.Start
										)
										// The explicit 38.sp overrides the 40.sp set in the style,
										// so the unit label is drawn slightly smaller than the
										// number.
										Text(
											text = unit,
											fontSize = 38.sp,
											style = textStyle,
											color = C_FF5151
										)
									}
								}
							)
						}
					}
					
					// The error is never shown for an empty field, but "." or an out-of-range
					// number shows it. Its fade-in waits 500 ms, so a value that is briefly
					// invalid while being typed, such as "8" on the way to "88" lbs, can turn
					// valid before the message appears.
					if (inputValue.value != "") {
						AnimatedVisibility(
							visible = !isWeightValid.value,
							enter = fadeIn(animationSpec = tween(delayMillis = 500)),
							exit = fadeOut()
						) {
							// Called with this AnimatedVisibilityScope as its argument.
							ComposableSingletonsWeightScreen.errorText(this)
						}
					}
					// The weighted spacer takes all leftover height, which pins the Next button
					// block to the bottom of the column.
					Spacer(modifier = Modifier.weight(1f))
					
					// ONBOARDING SCREEN ANIMATIONS
					Box(
						modifier = Modifier
							.fillMaxWidth()
							.animateEnterExit(
								enter = slideInVertically(
									animationSpec = tween(
										delayMillis = 500
									),
									initialOffsetY = WeightButtonBoxEnterOffset
								),
								exit = slideOutVertically(
									animationSpec = tween(
										delayMillis = 500,
										easing = LinearOutSlowInEasing
									),
									targetOffsetY = WeightButtonBoxExitOffset
								),
							), contentAlignment = Alignment.Center
					) {
						// The Next button exists only while the weight is valid, and it slides in
						// after a 500 ms delay.
						androidx.compose.animation.AnimatedVisibility(
							visible = isWeightValid.value,
							enter = slideInVertically(
								animationSpec = tween(delayMillis = 500),
								initialOffsetY = WeightNextButtonEnterOffset
							),
							exit = slideOutVertically(targetOffsetY = WeightNextButtonExitOffset)
						) {
							Box(
								modifier = Modifier
									.fillMaxWidth()
									.padding(horizontal = 15.dp, vertical = 20.dp)
									.height(50.dp)
									.background(C_FF5151)
									.clickable {
										// The keyboard is hidden before the exit starts, so the
										// imePadding space collapses during the animation.
										controller?.hide()
										isViewVisible.targetState = false
									},
								contentAlignment = Alignment.Center
							) {
								Text(
									text = "Next",
									color = Color.White
								)
							}
						}
					}
				}
			}
		}
	} else {
		// The target is re-armed straight away. If this composition stays, because nothing below
		// navigates, the next pass takes the visible branch and the enter animation plays again.
		isViewVisible.targetState = true
		if (moveBack.value) {
			// Going back leaves without saving anything, even if the typed weight is valid.
			navController.popBackStack()
		} else if (isWeightValid.value) {
			// The field stays editable during the exit, so the weight is checked again here: a
			// weight made invalid meanwhile brings the screen back unsaved.
			dataStoreViewModel.saveWeight(inputValue.value.toDouble())
			// The unit is saved as the option text exactly as it was selected, or as "lbs" if none
			// was stored.
			dataStoreViewModel.saveWeightUnit(unitSelected.value)
			// Writing the values into the shared userDetails object lets screens that receive the
			// same User see them without reading from DataStore.
			userDetails.userWeight = inputValue.value.toDouble()
			userDetails.userWeightUnit = unitSelected.value
			// Navigation happens after both values have been saved and copied.
			navController.navigate(OnBoardingNav.GoalWeight.route)
		}
	}
}
