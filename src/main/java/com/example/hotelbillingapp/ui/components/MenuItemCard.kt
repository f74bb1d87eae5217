/*
 * Draws one menu item as a card for the billing screen, with a veg marker, the item code and its
 * names on top and the portion controls below. The card holds no state: the caller passes in the
 * current half and full quantities and gets every tap back as a Portion through onAddPortion or
 * onDecreasePortion. It must then update its own counts and recompose the card with the new
 * values. Each portion shows a compact add button while its count is zero and a minus/count/plus
 * stepper once it is above zero. Half controls appear only for items with a half price.
 */
package com.example.hotelbillingapp.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.hotelbillingapp.data.model.MenuItem
import com.example.hotelbillingapp.data.model.MenuItemType
import com.example.hotelbillingapp.data.model.Portion

/**
 * Both quantities default to zero, which shows the plain add buttons. Only a check for greater
 * than zero is made, so a negative count also shows the add button. No upper or lower bound is
 * enforced here; limits are up to the callbacks.
 */
@Composable
fun MenuItemCard(
    item: MenuItem,
    halfQuantity: Int = 0,
    fullQuantity: Int = 0,
    onAddPortion: (Portion) -> Unit,
    onDecreasePortion: (Portion) -> Unit
) {
    // The background is tinted when either portion is in the order. For example, half 0 and full 2
    // still gives the tinted card, and only 0 and 0 gives white.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (halfQuantity > 0 || fullQuantity > 0) Color(0xFFF1F8E9) else Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.5.dp)
    ) {
        // The inner padding is kept small so many cards fit in a scrolling list.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp)) {
            // Top horizontal row: Veg mark, Code, and Name
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Veg / Non-Veg indicator
                val markerColor = if (item.type == MenuItemType.VEG) Color(0xFF2E7D32) else Color(0xFFC62828)
                // The veg marker is a 13dp square with a rounded border in markerColor. Only
                // MenuItemType.VEG gets the first colour; every other type falls to the second.
                Box(
                    modifier = Modifier
                        .size(13.dp)
                        .border(1.2.dp, markerColor, RoundedCornerShape(2.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // This 5dp dot is centred in the square by the outer box's contentAlignment
                    // and shares its colour.
                    Box(
                        modifier = Modifier
                            .size(5.dp)
                            .background(markerColor, CircleShape)
                    )
                }
                
                Spacer(modifier = Modifier.width(5.dp))

                // Item Code
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = Color(0xFFECEFF1)
                ) {
                    // The code is prefixed with "#", so an item whose code is 12 reads "#12".
                    Text(
                        text = "#${item.code}",
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
                        color = Color.DarkGray,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                Spacer(modifier = Modifier.width(6.dp))

                // Marathi name, with the English name on a second line
                Column(modifier = Modifier.weight(1f)) {
                    // The names column has weight(1f), so it takes only the width left after the
                    // marker and code. With maxLines 1 and softWrap off, a long name ends in an
                    // ellipsis and never pushes the code chip away or grows the row.
                    Text(
                        text = item.nameMr,
                        color = Color.Black,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false
                    )
                    // Only display English naming under the native Marathi name if it exists and is different
                    if (item.nameEn.isNotBlank() && !item.nameEn.equals(item.nameMr, ignoreCase = true)) {
                        // The English name is skipped when it is blank or matches the Marathi name
                        // apart from letter case. So "Tea" under "tea" is hidden, while an empty
                        // nameEn leaves a single line.
                        Text(
                            text = item.nameEn,
                            color = Color.Gray,
                            fontSize = 10.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false
                        )
                    }
                }
            }

            // This gap separates the name row from the actions row, whose controls are pushed to
            // the right edge by Arrangement.End.
            Spacer(modifier = Modifier.height(4.dp))

            // Actions Row below the name
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Half buttons controls
                if (item.priceHalf != null) {
                    // The half controls switch on halfQuantity. At zero there is a single add
                    // button, and above zero the stepper. When a decrease makes the caller pass
                    // zero, the card goes back to the button.
                    if (halfQuantity > 0) {
                        // Show Stepper controls inline
                        Row(
                            modifier = Modifier
                                .background(Color(0xFFFFF3E0), RoundedCornerShape(6.dp))
                                .border(1.dp, Color(0xFFFFA726), RoundedCornerShape(6.dp))
                                .padding(horizontal = 2.dp, vertical = 1.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Half price label
                            Text(
                                text = "हाफ ₹${item.priceHalf.toInt()}",
                                modifier = Modifier.padding(start = 3.dp, end = 2.dp),
                                color = Color(0xFFE65100),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold
                            )
                            // A decrease only reports Portion.HALF. Removing or clamping at zero
                            // is left to the caller, since this control is drawn only while the
                            // count is at least 1.
                            IconButton(
                                onClick = { onDecreasePortion(Portion.HALF) },
                                modifier = Modifier.size(22.dp)
                            ) {
                                Icon(Icons.Rounded.Remove, contentDescription = "Decrease Half Portion", tint = Color.DarkGray, modifier = Modifier.size(14.dp))
                            }
                            // The count is drawn as passed in, with no formatting or cap.
                            Text(
                                text = "$halfQuantity",
                                modifier = Modifier.padding(horizontal = 2.dp),
                                color = Color.Black,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.ExtraBold
                            )
                            // This plus button and the compact add button both call onAddPortion
                            // with HALF, so the caller sees no difference between a first add and
                            // a later one.
                            IconButton(
                                onClick = { onAddPortion(Portion.HALF) },
                                modifier = Modifier.size(22.dp)
                            ) {
                                Icon(Icons.Rounded.Add, contentDescription = "Add Half Portion", tint = Color.DarkGray, modifier = Modifier.size(14.dp))
                            }
                        }
                    } else {
                        // Small Compact Button
                        Button(
                            onClick = { onAddPortion(Portion.HALF) },
                            modifier = Modifier.height(28.dp),
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFFF3E0)),
                            contentPadding = PaddingValues(horizontal = 6.dp, vertical = 2.dp)
                        ) {
                            // The price is shown through toInt(), which drops any fraction, so
                            // 45.5 appears as ₹45.
                            Text(
                                text = "+ हाफ ₹${item.priceHalf.toInt()}",
                                color = Color(0xFFE65100),
                                fontSize = 10.5.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                    // The spacer sits inside the priceHalf check, so the gap before the full
                    // controls exists only when half controls are drawn.
                    Spacer(modifier = Modifier.width(4.dp))
                }

                // Full buttons controls
                if (fullQuantity > 0) {
                    // Show Stepper controls inline
                    Row(
                        modifier = Modifier
                            .background(Color(0xFFE8F5E9), RoundedCornerShape(6.dp))
                            .border(1.dp, Color(0xFF66BB6A), RoundedCornerShape(6.dp))
                            .padding(horizontal = 2.dp, vertical = 1.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The half/full prefix is added only when the item has a half price. If
                        // priceHalf is null and priceFull is 120.0, the label is just "₹120",
                        // because there is nothing to tell apart.
                        Text(
                            text = if (item.priceHalf != null) "फुल ₹${item.priceFull.toInt()}" else "₹${item.priceFull.toInt()}",
                            modifier = Modifier.padding(start = 3.dp, end = 2.dp),
                            color = Color(0xFF2E7D32),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // This minus reports Portion.FULL. As with half, the caller decides what
                        // happens when the count reaches zero, and the card then falls back to the
                        // add button.
                        IconButton(
                            onClick = { onDecreasePortion(Portion.FULL) },
                            modifier = Modifier.size(22.dp)
                        ) {
                            Icon(Icons.Rounded.Remove, contentDescription = "Decrease Full Portion", tint = Color.DarkGray, modifier = Modifier.size(14.dp))
                        }
                        // This shows the full count as passed in.
                        Text(
                            text = "$fullQuantity",
                            modifier = Modifier.padding(horizontal = 2.dp),
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                        // This plus reports FULL through the same onAddPortion used by the compact
                        // button below.
                        IconButton(
                            onClick = { onAddPortion(Portion.FULL) },
                            modifier = Modifier.size(22.dp)
                        ) {
                            Icon(Icons.Rounded.Add, contentDescription = "Add Full Portion", tint = Color.DarkGray, modifier = Modifier.size(14.dp))
                        }
                    }
                } else {
                    // Small Button
                    Button(
                        onClick = { onAddPortion(Portion.FULL) },
                        modifier = Modifier.height(28.dp),
                        shape = RoundedCornerShape(6.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE8F5E9)),
                        contentPadding = PaddingValues(horizontal = 6.dp, vertical = 2.dp)
                    ) {
                        // The label follows the same prefix rule as the stepper, with a leading
                        // "+". So a full-only item priced 80.0 shows "+ ₹80", while an item with a
                        // half price gets the full prefix before the price.
                        Text(
                            text = if (item.priceHalf != null) "+ फुल ₹${item.priceFull.toInt()}" else "+ ₹${item.priceFull.toInt()}",
                            color = Color(0xFF2E7D32),
                            fontSize = 10.5.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
