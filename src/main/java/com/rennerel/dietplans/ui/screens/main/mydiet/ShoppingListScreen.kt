/*
 * Shows the shopping list for the diet plan whose id the data store holds, lets the user tick
 * rows, and offers a dialog that sends the list as plain text by email or saves it as a PDF. The
 * plan id from DataStoreViewModel drives two DietPlanViewModel queries: one for the plan with its
 * meals and one for the shopping rows, which are sorted by position. A remembered list of
 * selection entries uses the same indexes as the sorted rows, and each ShoppingListItem reads and
 * flips its own entry. A remembered boolean controls whether the share dialog is shown; the Share
 * button sets it, and the dismiss button and dismiss request clear it.
 */
package com.rennerel.dietplans.ui.screens.main.mydiet

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.ShoppingList
import com.rennerel.dietplans.ui.screens.main.view.HeaderWithBackIcon
import com.rennerel.dietplans.ui.screens.view.BasicButton
import com.rennerel.dietplans.ui.theme.C_F5F6FB
import com.rennerel.dietplans.ui.theme.C_FF5151
import com.rennerel.dietplans.util.CreatePDF
import com.rennerel.dietplans.util.EventsHelper
import com.rennerel.dietplans.viewmodel.DataStoreViewModel
import com.rennerel.dietplans.viewmodel.DietPlanViewModel

@Composable
fun ShoppingListScreen(
    navController: NavHostController,
    dietPlanViewModel: DietPlanViewModel,
    dataStoreViewModel : DataStoreViewModel
) {
    val context = LocalContext.current
    val createPdf = CreatePDF(context)
    // Until the data store emits, the id is 0, so the first composition runs both queries with 0.
    val currentDietPlan = dataStoreViewModel.currentDiet.collectAsState(initial = 0).value
    // observeAsState with no initial value yields null until the LiveData emits, which is why the
    // PDF action checks planWithMeals for null.
    val planWithMeals = dietPlanViewModel.getMeal(currentDietPlan).observeAsState().value
    // The sort runs on every recomposition and orders rows by ascending position; sortedBy is
    // stable, so rows with equal positions keep the order the flow gave them.
    val shoppingList = dietPlanViewModel.getShoppingList(currentDietPlan).collectAsState(initial = listOf()).value.sortedBy { it.position }

    // Built again only when the rows change, with one entry per shopping list row, in the same
    // sorted order, and each entry starts as false.
    val shoppingListSelectedItems = remember(shoppingList) { arrayListOf<ShoppingListSelectedItem>() }
    // The separator puts a dash only before the second and later items, so rows "Eggs" and "Milk"
    // give "Eggs\n-Milk", and an empty list gives an empty string; both the email and the PDF use
    // this text.
    val listToString = shoppingList.joinToString("\n-") { it.content }
    // The isEmpty check stops entries being added again on recompositions that reuse the same
    // remembered list; with no rows it adds nothing.
    if (shoppingListSelectedItems.isEmpty()) shoppingList.forEach {
        shoppingListSelectedItems.add(ShoppingListSelectedItem(it.content, mutableStateOf(false)))
    }

    // Remembered so the dialog stays open or closed across recompositions.
    val shareShoppingListDialog = remember { mutableStateOf(false) }
    // The intent is built again on each recomposition; setPackage limits it to the one app with
    // that package name.
    val emailIntent = Intent(Intent.ACTION_SEND)
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping List")
    emailIntent.putExtra(Intent.EXTRA_TEXT, listToString)
    emailIntent.type = "text/plain"
    emailIntent.setPackage("com.google.android.gm")

    if (shareShoppingListDialog.value){
        Dialog(
            onDismissRequest = { shareShoppingListDialog.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // usePlatformDefaultWidth = false lets this column fill the whole window, and
            // Arrangement.Bottom pushes the card and the dismiss button to the bottom edge.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 10.dp)
                        .clip(RoundedCornerShape(15.dp))
                        .background(Color.White)
                        .padding(22.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The two vertical paddings add up to 27dp above and below this row, and
                    // indication = null means a tap shows no ripple.
                    Row (
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 15.dp)
                            .padding(vertical = 12.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {

                                    try {
                                        // If no app with the set package is installed,
                                        // startActivity throws ActivityNotFoundException.
                                        context.startActivity(emailIntent)
                                    } catch (ex: ActivityNotFoundException) {
                                        // Clearing the package on this same intent lets the
                                        // chooser list any app that handles ACTION_SEND with
                                        // text/plain; a later tap before a recomposition reuses
                                        // this cleared intent, so it opens the chooser at once.
                                        emailIntent.setPackage(null)
                                        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
                                    }

                                }),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.email_shopping_list),
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                            textAlign = TextAlign.Center,
                        )
                        Image(
                            painter = painterResource(id = R.drawable.shopping),
                            contentDescription = ""
                        )
                    }
                    Row (
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {

                                    //--------------Saving PDF------------\\
                                    planWithMeals?.let {
                                        // The file name comes from the plan's name, so a plan
                                        // named "Keto" gives "ShoppingListKeto.pdf"; nothing
                                        // happens while planWithMeals is still null.
                                        createPdf.createShoppingListMainMealPdfFile("ShoppingList${it.dietPlan.name}.pdf", listToString, context)
                                    }
                                }),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(R.string.print_diet_plan),
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.gotham_bold)),
                            textAlign = TextAlign.Center,
                        )
                        Image(
                            painter = painterResource(id = R.drawable.print),
                            contentDescription = ""
                        )
                    }

                }
                // This button sits below the white card, outside it, and logs a "Dismiss" event
                // before it closes the dialog.
                BasicButton(
                    title = stringResource(R.string.dismiss),
                    background = C_FF5151,
                    titleColor = Color.White,
                    onClick = {
                        EventsHelper.analytics(context, "Dismiss")
                        shareShoppingListDialog.value = false
                    }
                )
            }
        }
    }

    // The Unit key makes the view event fire once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit){
        EventsHelper.analytics(context, "Home_Plan_SL_view")
    }
    Column (
        modifier = Modifier.fillMaxSize()
    ){
        // The back action pops the back stack first and then logs the back event.
        HeaderWithBackIcon(title = stringResource(R.string.shopping_list), onBackClick = {
            navController.popBackStack()
            EventsHelper.analytics(context, "Home_Plan_SL_back")
        })

        Box (modifier = Modifier
            .fillMaxSize()
            .background(C_F5F6FB)){
            // The 70dp bottom padding lets the last rows scroll clear of the Share button, which
            // is drawn over the list in the same Box.
            LazyColumn (
                contentPadding = PaddingValues(bottom = 70.dp),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .align(Alignment.TopStart),
            ) {
                // The count comes from the selection list, but the index also reads shoppingList;
                // both have the same size and order because the entries are built from those rows.
                items(shoppingListSelectedItems.size){ index ->
                    ShoppingListItem(
                        selectedItem = shoppingListSelectedItems[index],
                        itemContent = shoppingList[index],
                    )
                }
            }
            Box (modifier = Modifier.align(Alignment.BottomCenter)){
                // Opens the share dialog and logs the share event; the button is aligned to the
                // bottom centre, on top of the list.
                BasicButton(
                    title = "Share",
                    background = Color.White,
                    titleColor = C_FF5151,
                    onClick = {shareShoppingListDialog.value = true
                        EventsHelper.analytics(context, "Home_Plan_SL_Share")
                    })
            }
        }
    }
}

/**
 * One row of the shopping list: the item's text and a tick mark that a tap turns on and off.
 */
@Composable
fun ShoppingListItem(selectedItem: ShoppingListSelectedItem, itemContent: ShoppingList) {
    // Clipping comes before background and clickable so the white fill and the touch area follow
    // the rounded corners; padding after clickable keeps the inner space inside the tap area.
    // Flipping isSelected, a MutableState, recomposes the row so it shows the matching tick image.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(Color.White)
            .clickable { selectedItem.isSelected.value = !selectedItem.isSelected.value }
            .padding(18.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = itemContent.content, fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.gotham_book)))
        // The content description changes with the tick state, so accessibility services read out
        // whether the row is ticked.
        Image(
            painter = painterResource(id = if (selectedItem.isSelected.value) R.drawable.ic_tick else R.drawable.ic_un_tick),
            contentDescription = if (selectedItem.isSelected.value) "Ticked" else "Not ticked"
        )
    }
}
