/*
 * Wires the rider screens into one navigation graph that starts at home. Each destination shows
 * its route composable and turns that screen's callbacks into navigate or popBackStack calls on
 * one shared controller. Search leads to tariffs and tariffs to an order, and each step clears the
 * stack down to home.
 */
package ru.syrelio.rider

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.syrelio.core.map.MapStyles
import ru.syrelio.feature.auth.account.AccountRoute
import ru.syrelio.rider.home.HomeRoute
import ru.syrelio.rider.order.OrderRoute
import ru.syrelio.rider.search.SearchRoute
import ru.syrelio.rider.tariffs.TariffsRoute

@Composable
fun RiderNavHost(styles: MapStyles) {
    // Remembered so the controller and its back stack survive recomposition.
    val navController = rememberNavController()
    NavHost(navController, startDestination = HomeDestination) {
        composable<HomeDestination> {
            HomeRoute(
                onOpenAccount = { navController.navigate(AccountDestination) },
                onOpenSearch = { navController.navigate(SearchDestination(it)) },
            )
        }
        composable<SearchDestination> {
            SearchRoute(
                // true opens the tariffs on top of home, false just returns
                onBack = { opened ->
                    if (opened) {
                        navController.navigate(TariffsDestination) {
                            // Pops search, so back from tariffs lands on home; home stays because
                            // popUpTo is not inclusive.
                            popUpTo(HomeDestination)
                        }
                    } else {
                        navController.popBackStack()
                    }
                },
                onChooseOnMap = { navController.popBackStack() },
            )
        }
        composable<TariffsDestination> {
            TariffsRoute(
                styles = styles,
                onBack = { navController.popBackStack() },
                onOrdered = {
                    navController.navigate(OrderDestination) {
                        // Removes tariffs as well, so popping from the order returns straight to
                        // home.
                        popUpTo(HomeDestination)
                    }
                },
            )
        }
        composable<OrderDestination> { OrderRoute(onExit = { navController.popBackStack() }) }
        composable<AccountDestination> { AccountRoute(onBack = { navController.popBackStack() }) }
    }
}
