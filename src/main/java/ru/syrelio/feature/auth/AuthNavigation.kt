/*
 * Hosts the two-step sign-in flow: the phone screen is the start destination, and once it reports
 * that a one-time code was sent, the host pushes the code destination built from that challenge's
 * fields.
 */
package ru.syrelio.feature.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.syrelio.feature.auth.code.CodeRoute
import ru.syrelio.feature.auth.phone.PhoneRoute

@Composable
fun AuthFlow(modifier: Modifier = Modifier) {
    // Remembered so the same controller and back stack survive recomposition.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = AuthPhoneRoute,
        modifier = modifier,
    ) {
        composable<AuthPhoneRoute> {
            PhoneRoute(
                onCodeSent = { challenge ->
                    navController.navigate(
                        AuthCodeRoute(
                            phone = challenge.phone,
                            resendAfter = challenge.resendAfterSeconds,
                            codeLength = challenge.codeLength,
                        ),
                    )
                },
            )
        }
        composable<AuthCodeRoute> {
            // Popping removes the code destination, which returns to the phone screen beneath it.
            CodeRoute(onBack = { navController.popBackStack() })
        }
    }
}
