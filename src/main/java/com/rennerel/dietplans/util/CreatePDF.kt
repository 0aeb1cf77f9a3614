/*
 * Renders a diet plan to PDF with one page per day. Each day's meals are filled into a single
 * inflated layout, which is drawn to a screen-sized bitmap, scaled to 595x842 and placed on its
 * own page. The PDF is written to the app's private "PTemp" directory and handed to the print
 * framework through PDFAdapter. A second method draws a plain-text shopping list straight onto
 * pages with the shared Paint. PDFAdapter reads the file by path, so each file must be fully
 * written and closed before print is called.
 */
package com.rennerel.dietplans.util

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.rennerel.dietplans.R
import com.rennerel.dietplans.database.model.Meal
import com.rennerel.dietplans.database.relation.PlanWithMeals
import dagger.hilt.android.qualifiers.ActivityContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * Hilt supplies the activity context, which is used for inflation, the print service and the
 * Toast.
 */
class CreatePDF @Inject constructor(@ActivityContext  val context: Context) {
    /**
     * Shared by both methods; the shopping list sets its text size to 14, which the bitmap drawing
     * does not use.
     */
    private val paint = Paint()

    fun generatePDF(planWithMeals: PlanWithMeals) {
        val document = PdfDocument()
        val inflater = LayoutInflater.from(context)
        // One inflated view is reused for every page. Each day clears the meal fields, then fills
        // those for the meal positions it has.
        val pdfView = inflater.inflate(R.layout.pdf_layout, null, false)

        val numberOfDays = planWithMeals.dietPlan.numberOfDays

        // The range is inclusive, so a plan of 3 days yields pages for days 1, 2 and 3, and a plan
        // of 0 days yields no pages.
        for (i in 1..numberOfDays) {
            val bitmap = createBitmapFromView(context, pdfView, i, planWithMeals)
            // createBitmap always scales to 595x842, so every page gets that size in points, which
            // is A4.
            val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
            val page = document.startPage(pageInfo)
            val canvas = page.canvas
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            document.finishPage(page)
        }

        val appContext = context.applicationContext
        val cw = ContextWrapper(appContext)
        // getDir creates the directory if it is missing, inside the app's private storage.
        val directory = cw.getDir("PTemp", Context.MODE_PRIVATE)

        // The fixed name means each call overwrites the PDF from the previous call.
        val file = File(directory, "DietPlan.pdf")
        val fileOutputStream = FileOutputStream(file)

        try {
            // The document is written and the stream flushed and closed before printing, so
            // PDFAdapter.onWrite copies a complete file.
            document.writeTo(fileOutputStream)
            document.close()
            fileOutputStream.flush()
            fileOutputStream.close()

            val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val printAdapter = PDFAdapter(context, file.name, file.path)
            val attributes =
                PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()

            printManager.print("Document", printAdapter, attributes)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Fail to generate PDF file..", Toast.LENGTH_SHORT).show()
        }
        fileOutputStream.close()
        document.close()
    }

    private fun createBitmapFromView(
        context: Context,
        view: View,
        numberOfDay: Int,
        planWithMeals: PlanWithMeals
    ): Bitmap {
        // Meals are ordered by day and then position. If two meals share a day and position, the
        // later one in the list overwrites the earlier, because the sort is stable.
        val sortedMeals = planWithMeals.mealList.sortedWith(compareBy(Meal::day).thenBy(Meal::position))

        // The !! throws if pdf_layout lacks any of these ids.
        val day = view.findViewById<TextView>(R.id.day)!!
        val dietPlanName = view.findViewById<TextView>(R.id.diet_plan_name)!!
        val breakfast = view.findViewById<TextView>(R.id.breakfast)!!
        val snackOne = view.findViewById<TextView>(R.id.snack_one)!!
        val lunch = view.findViewById<TextView>(R.id.lunch)!!
        val snackTwo = view.findViewById<TextView>(R.id.snack_two)!!
        val dinner = view.findViewById<TextView>(R.id.dinner)!!
        val breakfastContent = view.findViewById<TextView>(R.id.breakfast_content)!!
        val snackOneContent = view.findViewById<TextView>(R.id.snack_one_content)!!
        val lunchContent = view.findViewById<TextView>(R.id.lunch_content)!!
        val snackTwoContent = view.findViewById<TextView>(R.id.snack_two_content)!!
        val dinnerContent = view.findViewById<TextView>(R.id.dinner_content)!!

        dietPlanName.text = planWithMeals.dietPlan.name
        day.text = "Day $numberOfDay"
        // The view is reused across days, so without this reset a day with no lunch would still
        // show the previous day's lunch.
        listOf(breakfast, snackOne, lunch, snackTwo, dinner, breakfastContent, snackOneContent, lunchContent,
            snackTwoContent, dinnerContent).forEach { it.text = "" }
        sortedMeals.forEach { meal ->
            if(meal.day == numberOfDay){
                // Positions outside 1..5 are skipped, so those meals never appear on the page.
                when(meal.position){
                    1 ->{
                        breakfast.text = "Breakfast:"
                        breakfastContent.text = meal.content
                    }
                    2 ->{
                        snackOne.text = "Snack:"
                        snackOneContent.text = meal.content
                    }
                    3 ->{
                        lunch.text = "Lunch:"
                        lunchContent.text = meal.content
                    }
                    4 ->{
                        snackTwo.text = "Snack:"
                        snackTwoContent.text = meal.content
                    }
                    5 ->{
                        dinner.text = "Dinner:"
                        dinnerContent.text = meal.content
                    }
                }
            }
        }
        return createBitmap(context, view)
    }

    private fun createBitmap(context: Context, view: View): Bitmap {
        // The resources' metrics exist on every API level; Context.display only from API 30.
        val displayMetrics = context.resources.displayMetrics

        val density = displayMetrics.densityDpi
        // EXACTLY forces the layout to the full screen size, whatever sizes the layout itself
        // declares.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.EXACTLY)
        )

        // Layout assigns the view its width and height; without it both stay 0 and
        // Bitmap.createBitmap would throw.
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

        // The bitmap matches the screen in pixels, for example 1080x2400, before it is scaled down
        // to 595x842.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        // Scale the bitmap for compatibility with A4 size PDF
        return Bitmap.createScaledBitmap(bitmap, 595, 842, true)
    }

    /**
     * Writes the shopping list, one line a row, on A4 pages to getDir("PTemp")/fileName and opens
     * the system print dialog for it.
     */
    fun createShoppingListMainMealPdfFile(fileName: String, shoppingList: String, context: Context) {
        val document = PdfDocument()
        // The list is split into pages of 38 lines, so 80 lines give pages of 38, 38 and 4. An
        // empty string still yields one page, because lines() returns a single empty line.
        val lines = shoppingList.lines().chunked(38)
        lines.forEachIndexed { index, pageLines ->
            val page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, index + 1).create())
            paint.textSize = 14f
            // Baselines start at y 60 and step 20, so row 37 lands at 800, inside the 842-point
            // page height.
            pageLines.forEachIndexed { row, line -> page.canvas.drawText(line, 40f, 60f + row * 20f, paint) }
            document.finishPage(page)
        }
        val file = File(ContextWrapper(context.applicationContext).getDir("PTemp", Context.MODE_PRIVATE), fileName)
        // use closes the stream before the adapter later reads the file by path.
        FileOutputStream(file).use { document.writeTo(it) }
        document.close()
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // Null attributes leave the media size and margins to the print dialog.
        printManager.print(fileName, PDFAdapter(context, file.name, file.path), null)
    }
}

/**
 * Hands a written PDF file to the print framework: reports its name and copies the file into the
 * print output.
 */
class PDFAdapter(private val context: Context, private val fileName: String, private val filePath: String) :
    PrintDocumentAdapter() {
    override fun onLayout(
        oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback, extras: Bundle?
    ) {
        // A cancelled layout is reported and stops here, before any document info is built.
        if (cancellationSignal?.isCanceled == true) return callback.onLayoutCancelled()
        // Passing true marks the content as changed, so the framework goes on to call onWrite.
        callback.onLayoutFinished(
            PrintDocumentInfo.Builder(fileName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true
        )
    }

    override fun onWrite(
        pages: Array<out PageRange>?, destination: ParcelFileDescriptor, cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        try {
            // The whole file is copied whatever ranges were requested, which is why all pages are
            // reported as written.
            FileInputStream(filePath).use { input ->
                FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) }
            }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any read or copy error is passed to the framework as a failed write with the
            // exception's message.
            callback.onWriteFailed(e.message)
        }
    }
}
