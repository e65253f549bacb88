package ru.syrelio.feature.auth

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.model.Me
import ru.syrelio.core.network.auth.AuthTokens
import ru.syrelio.testing.AppWiring
import ru.syrelio.testing.RideServiceRule

private val app get() = ApplicationProvider.getApplicationContext<Context>()

/** Signs [phone] in (and names it) in the app's "auth" file, as an earlier run would; gives the tokens. */
fun RideServiceRule.savedSession(phone: String, name: String? = null): AuthTokens =
    AppWiring(app, app.preferencesDataStoreFile("auth"), AppKind.RIDER).use {
        runBlocking {
            it.signIn(phone, this@savedSession)
            if (name != null) it.profile.updateName(name)
        }
        checkNotNull(it.store.tokens.value)
    }

/** The profile the server holds for [tokens], read with the app's own calls over another file. */
fun serverMe(tokens: AuthTokens): Me =
    AppWiring(app, File(app.filesDir, "probe.preferences_pb"), AppKind.RIDER).use {
        runBlocking {
            it.store.save(tokens)
            it.profile.refresh()
        }
    }
