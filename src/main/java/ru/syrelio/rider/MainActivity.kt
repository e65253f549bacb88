/*
 * Hosts the rider Compose UI: the activity takes map styles from Hilt and hands them to the
 * navigation host, wrapped in the theme and session gate.
 */
package ru.syrelio.rider

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.syrelio.core.designsystem.theme.TaxiTheme
import ru.syrelio.core.map.MapStyles
import ru.syrelio.feature.auth.session.SessionGate

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var mapStyles: MapStyles

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects mapStyles during super.onCreate, so this call must come before setContent
        // reads the field.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            TaxiTheme {
                SessionGate {
                    RiderNavHost(styles = mapStyles)
                }
            }
        }
    }
}
