/*
 * The start: builds the repository and the licence manager, keeps a stack of PosScreen entries
 * (Tables at the bottom) and routes the top one to its screen, inside the theme of the stored
 * hotel config. While the licence is not valid only the subscription screen is shown.
 */
package com.example.hotelbillingapp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.example.hotelbillingapp.data.license.LicenseManager
import com.example.hotelbillingapp.data.model.HotelConfig
import com.example.hotelbillingapp.data.repository.PosRepository
import com.example.hotelbillingapp.ui.screens.DailyExpensesScreen
import com.example.hotelbillingapp.ui.screens.HotelSettingsScreen
import com.example.hotelbillingapp.ui.screens.LanguageSettingsScreen
import com.example.hotelbillingapp.ui.screens.MenuManagementScreen
import com.example.hotelbillingapp.ui.screens.OrderScreen
import com.example.hotelbillingapp.ui.screens.SalesHistoryScreen
import com.example.hotelbillingapp.ui.screens.SettingsMenuScreen
import com.example.hotelbillingapp.ui.screens.SubscriptionScreen
import com.example.hotelbillingapp.ui.screens.TableManagementScreen
import com.example.hotelbillingapp.ui.screens.TableSetupScreen
import com.example.hotelbillingapp.ui.screens.ThemeColorSettingsScreen
import com.example.hotelbillingapp.ui.theme.HotelBillingAppTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both objects are made in onCreate, so a recreated activity builds new ones. The same two
        // instances are handed to every screen for the life of this activity.
        val repository = PosRepository(this)
        val licenseManager = LicenseManager(this)
        setContent {
            // onExit finishes the activity. PosApp calls it when back is pressed on the bottom
            // stack entry, and from the back button of the forced subscription screen.
            PosApp(repository, licenseManager, onExit = { finish() })
        }
    }
}

@Composable
fun PosApp(repository: PosRepository, licenseManager: LicenseManager, onExit: () -> Unit) {
    // The stack starts as [Tables] and back() never removes the last entry, so backStack.last()
    // below always has a screen. open() pushes without checking for repeats.
    val backStack = remember { mutableStateListOf<PosScreen>(PosScreen.Tables) }
    // Holds default values until the first LaunchedEffect run loads the stored config, so the
    // first frame uses the default theme colour.
    var hotelConfig by remember { mutableStateOf(HotelConfig()) }
    // remember reads the licence once, on first composition. After that only the two onActivated
    // callbacks re-read it, so the gate in the theme body follows them.
    var licenseValid by remember { mutableStateOf(licenseManager.getLicenseStatus().isValid) }
    // Reading the snapshot list makes PosApp recompose on each push or pop, and the new top
    // becomes the LaunchedEffect key.
    val screen = backStack.last()

    // Reloaded on every move, so a screen that saved the config hands it on to the next one.
    LaunchedEffect(screen) {
        hotelConfig = repository.getHotelConfig()
    }

    fun open(next: PosScreen) {
        backStack.add(next)
    }

    fun back() {
        // On the bottom entry there is nothing to pop, so back leaves the app instead. For
        // example, [Tables, Menu] pops to [Tables], while [Tables] calls onExit.
        if (backStack.size > 1) backStack.removeAt(backStack.lastIndex) else onExit()
    }

    // With a single entry the handler is disabled, and the system's own back handling applies.
    BackHandler(enabled = backStack.size > 1) { back() }

    HotelBillingAppTheme(hotelConfig.appThemeColor) {
        // While the licence is invalid the stack is kept but not shown. Once onActivated finds the
        // licence valid, whatever screen is on top of the stack is drawn.
        if (!licenseValid) {
            SubscriptionScreen(
                licenseManager = licenseManager,
                onBack = onExit,
                onActivated = { licenseValid = licenseManager.getLicenseStatus().isValid }
            )
            // Leaving the theme lambda early skips the when below, so no stack screen is composed
            // behind the subscription screen.
            return@HotelBillingAppTheme
        }
        // screen is a local val, so the is-check on Order smart-casts it and its table can be
        // read.
        when (screen) {
            PosScreen.Tables -> TableManagementScreen(
                repository = repository,
                hotelConfig = hotelConfig,
                onSelectTable = { open(PosScreen.Order(it)) },
                onNavigateMenu = { open(PosScreen.Menu) },
                onNavigateSales = { open(PosScreen.Sales) },
                onNavigateSettings = { open(PosScreen.SettingsMenu) },
                onNavigateSubscription = { open(PosScreen.Subscription) }
            )
            is PosScreen.Order -> OrderScreen(repository, screen.table, hotelConfig, onBack = ::back)
            PosScreen.Menu -> MenuManagementScreen(repository, onBack = ::back)
            PosScreen.Sales -> SalesHistoryScreen(repository, hotelConfig, onBack = ::back)
            PosScreen.SettingsMenu -> SettingsMenuScreen(
                repository = repository,
                onNavigateHotelSettings = { open(PosScreen.HotelSettings) },
                onNavigateTableSetup = { open(PosScreen.TableSetup) },
                onNavigateLanguageSettings = { open(PosScreen.LanguageSettings) },
                onNavigateThemeColorSettings = { open(PosScreen.ThemeColorSettings) },
                onNavigateExpenses = { open(PosScreen.DailyExpenses) },
                onNavigateSubscription = { open(PosScreen.Subscription) },
                onBack = ::back
            )
            PosScreen.HotelSettings -> HotelSettingsScreen(repository, onBack = ::back)
            PosScreen.TableSetup -> TableSetupScreen(repository, hotelConfig, onBack = ::back)
            // This callback and the theme callback below patch the in-memory config, so the new
            // language or colour applies at once. The next screen change reloads hotelConfig from
            // the repository and replaces this copy.
            PosScreen.LanguageSettings -> LanguageSettingsScreen(
                repository = repository,
                onLanguageChanged = { hotelConfig = hotelConfig.copy(language = it.code) },
                onNavigateBack = ::back
            )
            PosScreen.ThemeColorSettings -> ThemeColorSettingsScreen(
                repository = repository,
                onThemeChanged = { hotelConfig = hotelConfig.copy(themeColor = it.key) },
                onBack = ::back
            )
            PosScreen.DailyExpenses -> DailyExpensesScreen(repository, onBack = ::back)
            // When opened from the stack, its back pops to the previous screen, unlike the forced
            // subscription screen, whose back exits the app.
            PosScreen.Subscription -> SubscriptionScreen(
                licenseManager = licenseManager,
                onBack = ::back,
                onActivated = { licenseValid = licenseManager.getLicenseStatus().isValid }
            )
        }
    }
}
