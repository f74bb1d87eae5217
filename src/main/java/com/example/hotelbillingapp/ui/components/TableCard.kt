/*
 * Draws one restaurant table as a fixed-height tappable card whose colours and wording depend on
 * the table's status and the chosen language. A single when over the status yields the accent
 * colour, background tint and status text, and every later part of the card reuses that accent.
 * The body stacks three rows from top to bottom: a number badge with a status pill, then a
 * kitchen-progress line or a ready hint, then the rounded total. The card only reads the given
 * TableItem and reports taps through onClick and long presses through onLongClick, so all state
 * stays with the caller.
 */
package com.example.hotelbillingapp.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.AppLanguage
import com.example.hotelbillingapp.data.model.TableItem
import com.example.hotelbillingapp.data.model.TableStatus

/**
 * Holds no state of its own, so it redraws whenever the caller passes a new table or language. The
 * language falls back to Marathi when the caller leaves it out.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TableCard(
    table: TableItem,
    language: AppLanguage = AppLanguage.MARATHI,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null
) {
    // The when is an expression with no else branch, so a new TableStatus value will not compile
    // until it gets its own colour pair and label here. The inner language whens follow the same
    // rule for AppLanguage.
    val (borderColor, containerColor, statusLabel) = when (table.status) {
        TableStatus.AVAILABLE -> {
            Triple(
                Color(0xFF2E7D32), // Green
                Color(0xFFE8F5E9), // Pale Green
                when (language) {
                    AppLanguage.ENGLISH -> "Available"
                    AppLanguage.HINDI -> "खाली टेबल"
                    AppLanguage.MARATHI -> "रिकामे टेबल"
                }
            )
        }
        TableStatus.OCCUPIED -> {
            Triple(
                Color(0xFFE65100), // Orange
                Color(0xFFFFF3E0), // Pale Orange
                when (language) {
                    AppLanguage.ENGLISH -> "KOT Pending"
                    AppLanguage.HINDI -> "किचन KOT बाकी"
                    AppLanguage.MARATHI -> "किचन KOT बाकी"
                }
            )
        }
        TableStatus.BILLING -> {
            Triple(
                Color(0xFF1565C0), // Blue
                Color(0xFFE3F2FD), // Pale Blue
                when (language) {
                    AppLanguage.ENGLISH -> "In Kitchen"
                    AppLanguage.HINDI -> "किचन में भेजा"
                    AppLanguage.MARATHI -> "किचनमध्ये पाठवले"
                }
            )
        }
    }

    // Clipping comes before combinedClickable so the press ripple stays inside the 14dp rounded
    // corners. The border is applied last with the same shape so it traces that outline on top.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp)
            .clip(RoundedCornerShape(14.dp))
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .border(2.dp, borderColor, RoundedCornerShape(14.dp)),
        colors = CardDefaults.cardColors(
            containerColor = containerColor
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        // SpaceBetween pins the first row to the top and the total row to the bottom of the 140dp
        // card, which leaves the middle line floating in the gap between them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Table Number Badge
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge is filled with the status accent and shows the number with a T prefix
                // in white, so table 7 reads T7.
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = borderColor
                ) {
                    Text(
                        text = "T${table.number}",
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 18.sp,
                        color = Color.White
                    )
                }

                // Status Pill
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = borderColor.copy(alpha = 0.15f)
                ) {
                    // The pill's background is the accent at 15 percent opacity and its text is
                    // the full-strength accent. This keeps the label readable against each pale
                    // container colour.
                    Text(
                        text = statusLabel,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = borderColor
                    )
                }
            }

            // Live Kitchen Info
            if (table.status != TableStatus.AVAILABLE) {
                // This row is shown for every non-available status. When printedCount and
                // pendingCount are both zero, none of its three conditions hold and it draws
                // nothing.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (table.printedCount > 0) {
                        val printedLabel = when (language) {
                            AppLanguage.ENGLISH -> "Sent"
                            AppLanguage.HINDI -> "भेजे गए"
                            AppLanguage.MARATHI -> "पाठवले"
                        }
                        Text(
                            text = "✅ ${table.printedCount} $printedLabel",
                            fontSize = 11.sp,
                            color = Color(0xFF1B5E20),
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    // The dot separator appears only when both counts are present. For example,
                    // printedCount 3 and pendingCount 2 give "✅ 3 Sent • ⚠️ 2 Pending", while 0
                    // and 2 give just "⚠️ 2 Pending".
                    if (table.printedCount > 0 && table.pendingCount > 0) {
                        Text(
                            text = "•",
                            fontSize = 11.sp,
                            color = Color.Gray
                        )
                    }
                    if (table.pendingCount > 0) {
                        val pendingLabel = when (language) {
                            AppLanguage.ENGLISH -> "Pending"
                            AppLanguage.HINDI -> "बाकी"
                            AppLanguage.MARATHI -> "बाकी"
                        }
                        Text(
                            text = "⚠️ ${table.pendingCount} $pendingLabel",
                            fontSize = 11.sp,
                            color = Color(0xFFBF360C),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            } else {
                // Available tables skip the counts entirely and show a grey hint in the middle
                // slot instead.
                val readyLabel = when (language) {
                    AppLanguage.ENGLISH -> "Ready for Order"
                    AppLanguage.HINDI -> "ऑर्डर के लिए तैयार"
                    AppLanguage.MARATHI -> "तयार (Ready for Order)"
                }
                Text(
                    text = readyLabel,
                    fontSize = 12.sp,
                    color = Color.Gray
                )
            }

            // Total Amount
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                val totalLabel = when (language) {
                    AppLanguage.ENGLISH -> "Total Amount:"
                    AppLanguage.HINDI -> "कुल राशि:"
                    AppLanguage.MARATHI -> "एकूण रक्कम:"
                }
                Text(
                    text = totalLabel,
                    fontSize = 12.sp,
                    color = Color.DarkGray
                )
                // %.0f drops the decimals with half-up rounding, so 1234.5 shows as ₹ 1235 and
                // 99.4 as ₹ 99. This String.format overload formats with the device's default
                // locale.
                Text(
                    text = "₹ ${String.format("%.0f", table.totalAmount)}",
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    color = if (table.totalAmount > 0) borderColor else Color.Gray
                )
            }
        }
    }
}
