/*
 * Shows a saved bill in a near full-screen dialog as a scrollable, paper-style receipt, with
 * buttons to share it or print it. ReceiptDialog reads the bill, its item lines and the hotel
 * settings, builds a plain-text copy with buildReceiptString first, and then draws the same data
 * as styled rows for the on-screen preview. The Share button hands that prebuilt text to
 * shareReceipt, which opens the system share chooser. The Print button passes the raw bill and
 * config to printThermalReceipt. Most optional config fields are left out of both outputs when
 * blank, but the text copy never carries FSSAI or GSTIN at all.
 */
package com.example.hotelbillingapp.ui.components

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.hotelbillingapp.data.model.BillWithDetails
import com.example.hotelbillingapp.data.model.HotelConfig

/**
 * Composable that draws the receipt preview and its actions for one BillWithDetails; config can be
 * omitted, in which case HotelConfig's own defaults are used. The dialog never hides itself: both
 * the close icon and onDismissRequest only call onDismiss, so the caller must stop composing
 * ReceiptDialog to close it.
 */
@Composable
fun ReceiptDialog(
    billWithDetails: BillWithDetails,
    config: HotelConfig = HotelConfig(),
    onDismiss: () -> Unit
) {
    // Read here, during composition, because the onClick lambdas below run outside composition and
    // cannot read CompositionLocals; the share and print helpers both need this Context.
    val context = LocalContext.current
    // Short alias for the bill record, since the preview reads its number, date, payment mode and
    // totals many times.
    val bill = billWithDetails.bill

    // Build a plain text version of the receipt for sharing
    val receiptText = buildReceiptString(billWithDetails, config)

    // usePlatformDefaultWidth is turned off so the Surface's fractional width below takes effect
    // instead of the platform's default dialog width limit. Back presses and taps outside the
    // dialog go to the same onDismiss as the close icon.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Takes 92% of the width and 88% of the height the dialog window offers, leaving a visible
        // margin of the screen behind it.
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .fillMaxHeight(0.88f),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = 6.dp
        ) {
            // Three stacked parts: the title row, the weighted preview box, and the action
            // buttons; the box's weight(1f) gives it whatever height remains, so the buttons stay
            // on screen however long the bill is.
            Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
                // Top Header
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        // The title is fixed bilingual text and does not depend on config.
                        Text(
                            text = "पावती / Bill Receipt",
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold
                        )
                        // Falls back to the English hotel name when the Marathi name is blank, so
                        // the subtitle is never an empty line.
                        Text(
                            text = if (config.nameMr.isBlank()) config.nameEn else config.nameMr,
                            color = Color.Gray,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // Places the close icon at the right edge, since the row uses SpaceBetween
                    // with the title column on the left.
                    IconButton(onClick = onDismiss) {
                        Icon(Icons.Default.Close, contentDescription = "Dismiss")
                    }
                }

                // Separates the fixed title from the scrolling receipt area.
                HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

                // The Scrollable Printable Paper Preview
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .background(Color(0xFFFAFAFA), RoundedCornerShape(8.dp))
                        .border(1.dp, Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
                        .padding(16.dp)
                ) {
                    // Fills the weighted box and scrolls inside it; rememberScrollState keeps the
                    // scroll position across recompositions. Content is centred, matching how a
                    // printed receipt header looks.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Grand Printer Header
                        if (config.headerBlessing.isNotBlank()) {
                            // The blessing line is drawn only when set, so a hotel with no
                            // blessing starts directly with its name.
                            Text(
                                text = config.headerBlessing,
                                color = Color.DarkGray,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        // English name in capitals as the main heading, e.g. a name set to "Sai
                        // Palace" shows as "SAI PALACE".
                        Text(
                            text = config.nameEn.uppercase(),
                            color = Color(0xFFB71C1C),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                        // Unlike address, phone and the licence lines, this line has no blank
                        // check and is always drawn.
                        Text(
                            text = "${config.nameMr} (${config.taglineMr})",
                            color = Color.Black,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // Address is centred because it can wrap over several lines.
                        if (config.address.isNotBlank()) {
                            Text(
                                text = config.address,
                                color = Color.Gray,
                                fontSize = 11.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        // Phone and FSSAI share one line with an 8dp gap; either can be missing,
                        // and if both are blank the row has no children and takes no height.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            if (config.phone.isNotBlank()) {
                                Text(
                                    text = "मो: ${config.phone}",
                                    color = Color.Gray,
                                    fontSize = 11.sp
                                )
                            }
                            if (config.fssai.isNotBlank()) {
                                Text(
                                    text = "FSSAI: ${config.fssai}",
                                    color = Color.Gray,
                                    fontSize = 11.sp
                                )
                            }
                        }
                        // GSTIN gets its own line below the phone row.
                        if (config.gstin.isNotBlank()) {
                            Text(
                                text = "GSTIN: ${config.gstin}",
                                color = Color.Gray,
                                fontSize = 11.sp
                            )
                        }

                        // Small gap before the first dashed rule that closes the hotel header.
                        Spacer(modifier = Modifier.height(8.dp))
                        // The rule is drawn as monospace text to look like a printed receipt; the
                        // same rule separates every later section.
                        Text(
                            text = "------------------------------------------",
                            color = Color.Gray,
                            fontFamily = FontFamily.Monospace
                        )

                        // Bill Meta Info
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Bill number sits at the left edge and table at the right; the table
                            // number gets a "T" prefix, so table 5 shows as "T5".
                            Text(
                                text = "बिल क्र: ${bill.billNumber}",
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "टेबल: T${billWithDetails.tableNumber}",
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // createdAt is inserted through a string template, so it shows in
                            // whatever form its toString gives, with no date formatting here.
                            Text(
                                text = "दिनांक: ${bill.createdAt}",
                                color = Color.DarkGray,
                                fontSize = 11.sp
                            )
                            // Shows both the Marathi and the English title of the payment mode, in
                            // blue so it stands out from the date.
                            Text(
                                text = "पेमेंट: ${bill.paymentMode.titleMr} (${bill.paymentMode.titleEn})",
                                color = Color(0xFF1565C0),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        Text(
                            text = "------------------------------------------",
                            color = Color.Gray,
                            fontFamily = FontFamily.Monospace
                        )

                        // Header Row for Dish Items
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Column weights are 2, 0.7, 0.8 and 1, summing to 4.5, so item,
                            // quantity, rate and amount get about 44%, 16%, 18% and 22% of the
                            // width. Item rows below use the same weights so their cells line up
                            // under these headings.
                            Text(
                                text = "आयटम (Item)",
                                modifier = Modifier.weight(2f),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "प्रमाण",
                                modifier = Modifier.weight(0.7f),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "दर",
                                modifier = Modifier.weight(0.8f),
                                fontSize = 12.sp,
                                textAlign = TextAlign.End,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = "रक्कम",
                                modifier = Modifier.weight(1f),
                                fontSize = 12.sp,
                                textAlign = TextAlign.End,
                                fontWeight = FontWeight.Bold
                            )
                        }

                        // Closes the column header before the item rows.
                        Text(
                            text = "------------------------------------------",
                            color = Color.Gray,
                            fontFamily = FontFamily.Monospace
                        )

                        // One row per item line in the order given; an empty item list leaves
                        // nothing between this rule and the next one.
                        billWithDetails.items.forEach { item ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 2.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Dish Name with Portion label in Marathi
                                Text(
                                    text = "${item.name} (${item.portion.labelMr})",
                                    modifier = Modifier.weight(2f),
                                    fontSize = 12.sp
                                )
                                // Quantity is centred under its heading, as in the header row.
                                Text(
                                    text = "${item.quantity}",
                                    modifier = Modifier.weight(0.7f),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.Center
                                )
                                // toInt drops the fraction without rounding, so a price of 45.9
                                // shows as ₹45; the per-line columns are whole rupees only.
                                Text(
                                    text = "₹${item.price.toInt()}",
                                    modifier = Modifier.weight(0.8f),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.End
                                )
                                // The line total is taken as stored on the item, not recomputed
                                // from price times quantity here, so it can show a value that
                                // differs from the truncated rate times quantity.
                                Text(
                                    text = "₹${item.total.toInt()}",
                                    modifier = Modifier.weight(1f),
                                    fontSize = 12.sp,
                                    textAlign = TextAlign.End,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }

                        // Separates the item lines from the totals block.
                        Text(
                            text = "------------------------------------------",
                            color = Color.Gray,
                            fontFamily = FontFamily.Monospace
                        )

                        // Subtotal
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Label and value are pushed to opposite edges by the row's
                            // SpaceBetween.
                            Text(text = "उपएकूण (Subtotal):", fontSize = 13.sp)
                            // Two decimals are always shown, e.g. 250 becomes "250.00";
                            // String.format without a locale uses the device default locale, so
                            // the decimal separator follows device settings.
                            Text(text = "₹ ${String.format("%.2f", bill.subtotal)}", fontSize = 13.sp)
                        }

                        // Discount row
                        if (bill.discount > 0) {
                            // Drawn only when the discount is strictly positive, so a zero
                            // discount adds no row.
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(text = "सूट (Discount):", color = Color(0xFFC62828), fontSize = 13.sp)
                                // The minus sign is part of the text; the value itself is shown as
                                // stored.
                                Text(text = "- ₹ ${String.format("%.2f", bill.discount)}", color = Color(0xFFC62828), fontSize = 13.sp)
                            }
                        }

                        // Small gap that sets the grand total apart from the lines above it.
                        Spacer(modifier = Modifier.height(4.dp))

                        // Grand Total Row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Larger, bold label marks this as the amount to pay.
                            Text(
                                text = "एकूण बिल (Grand Total):",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                            // grandTotal is read from the bill as stored; this screen does not
                            // subtract the discount from the subtotal itself.
                            Text(
                                text = "₹ ${String.format("%.2f", bill.grandTotal)}",
                                fontSize = 18.sp,
                                fontWeight = FontWeight.ExtraBold,
                                color = Color(0xFF1B5E20)
                            )
                        }

                        // Space between the totals and the closing note.
                        Spacer(modifier = Modifier.height(12.dp))

                        // A blank footer note falls back to a fixed Marathi thank-you line, so the
                        // preview always ends with a message.
                        Text(
                            text = if (config.footerNote.isBlank()) "पुन्हा भेट द्या! धन्यवाद! 🙏" else config.footerNote,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        // Fixed trailer line carrying the English hotel name.
                        Text(
                            text = "100% Offline POS • ${config.nameEn}",
                            color = Color.Gray,
                            fontSize = 10.sp
                        )
                    }
                }

                // Gap between the preview box and the action row.
                Spacer(modifier = Modifier.height(10.dp))

                // Simulated Printer & Sharing Actions
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Shares receiptText as it was built when the dialog was last composed, not
                    // the on-screen layout. The two buttons split the row equally through
                    // weight(1f).
                    OutlinedButton(
                        onClick = {
                            shareReceipt(context, receiptText, config.nameEn)
                        },
                        modifier = Modifier
                            .weight(1f)
                            .defaultMinSize(minHeight = 52.dp),
                        shape = RoundedCornerShape(10.dp),
                        contentPadding = PaddingValues(6.dp, 6.dp)
                    ) {
                        // The icon sits beside a two-line label; a minimum height of 52dp leaves
                        // room for both label lines.
                        Icon(
                            imageVector = Icons.Default.Share,
                            contentDescription = "Share",
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(text = "पावतीची प्रत\n(Share Receipt)", fontSize = 12.sp, textAlign = TextAlign.Center)
                    }

                    // Print gets the bill and config themselves rather than the shared text.
                    Button(
                        onClick = {
                            printThermalReceipt(context, billWithDetails, config)
                        },
                        modifier = Modifier
                            .weight(1f)
                            .defaultMinSize(minHeight = 52.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0)),
                        contentPadding = PaddingValues(6.dp, 6.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Print,
                            contentDescription = "Print",
                            tint = Color.White,
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(Modifier.width(4.dp))
                        // White text and icon on the blue container keep the print action visually
                        // primary over the outlined share button.
                        Text(
                            text = "प्रिंट बिल\n(Thermal Print)",
                            color = Color.White,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the plain-text receipt that is shared: hotel header, bill details, item lines, totals and
 * footer, each ending in a newline. Blank blessing, tagline, address and phone lines are skipped.
 * FSSAI and GSTIN are never written, and item lines carry no unit rate.
 */
private fun buildReceiptString(billWithDetails: BillWithDetails, config: HotelConfig): String {
    val sb = StringBuilder()
    if (config.headerBlessing.isNotBlank()) {
        sb.append("${config.headerBlessing}\n")
    }
    // Always written, with the Marathi name in parentheses whether or not it is blank.
    sb.append("${config.nameEn} (${config.nameMr})\n")
    if (config.taglineMr.isNotBlank()) {
        sb.append("${config.taglineMr}\n")
    }
    if (config.address.isNotBlank()) {
        sb.append("${config.address}\n")
    }
    if (config.phone.isNotBlank()) {
        sb.append("मो: ${config.phone}\n")
    }
    sb.append("------------------------------------------\n")
    // Bill number and table share one line here, unlike the two-sided row in the preview.
    sb.append("बिल क्र: ${billWithDetails.bill.billNumber} | टेबल: T${billWithDetails.tableNumber}\n")
    sb.append("दिनांक: ${billWithDetails.bill.createdAt}\n")
    // The text copy labels this "पेमेंट पद्धत", while the preview uses the shorter "पेमेंट".
    sb.append("पेमेंट पद्धत: ${billWithDetails.bill.paymentMode.titleMr} (${billWithDetails.bill.paymentMode.titleEn})\n")
    sb.append("------------------------------------------\n")
    // Each item becomes "name (portion) x quantity = ₹total", with the total truncated to whole
    // rupees; e.g. quantity 2 and total 120.0 give "x 2 = ₹120".
    billWithDetails.items.forEach { item ->
        sb.append("${item.name} (${item.portion.labelMr}) x ${item.quantity} = ₹${item.total.toInt()}\n")
    }
    sb.append("------------------------------------------\n")
    // Totals are interpolated in their default string form, not the preview's two-decimal format,
    // so the shared figures can be written differently from the screen.
    sb.append("उपएकूण (Subtotal): ₹${billWithDetails.bill.subtotal}\n")
    // As in the preview, the discount line appears only for a positive discount.
    if (billWithDetails.bill.discount > 0) {
        sb.append("सूट (Discount): -₹${billWithDetails.bill.discount}\n")
    }
    sb.append("एकूण रक्कम (Grand Total): ₹${billWithDetails.bill.grandTotal}\n")
    sb.append("------------------------------------------\n")
    // The footer note is appended as is, with no fallback, so a blank note leaves a final line
    // holding only the newline.
    sb.append("${config.footerNote}\n")
    return sb.toString()
}

/**
 * Sends the text through ACTION_SEND as text/plain, with a subject built from the hotel name, e.g.
 * "Sai Palace - Bill Receipt" for apps such as email that use it. createChooser makes the app
 * picker appear every time instead of going straight to a saved default app.
 */
private fun shareReceipt(context: Context, text: String, hotelName: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, "$hotelName - Bill Receipt")
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context.startActivity(Intent.createChooser(intent, "Share Receipt (बिल पावती पाठवा)"))
}

/**
 * Takes the whole bill but reads only the bill number and the English hotel name, to build the
 * toast message shown with LENGTH_LONG.
 */
private fun printThermalReceipt(context: Context, billWithDetails: BillWithDetails, config: HotelConfig) {
    // Simulated ESC/POS print: only shows a toast
    Toast.makeText(
        context,
        "🖨️ ESC/POS Print sent to ${config.nameEn} printer for Bill #${billWithDetails.bill.billNumber}",
        Toast.LENGTH_LONG
    ).show()
}
