package ru.syrelio.feature.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.model.Me
import ru.syrelio.core.network.auth.AuthTokens
import ru.syrelio.testing.AppWiring

private val app get() = ApplicationProvider.getApplicationContext<Context>()

/** The profile the server holds for [tokens], read with the app's own calls over another file. */
fun serverMe(tokens: AuthTokens): Me =
    AppWiring(app, File(app.filesDir, "probe.preferences_pb"), AppKind.RIDER).use {
        runBlocking {
            it.store.save(tokens)
            it.profile.refresh()
        }
    }
