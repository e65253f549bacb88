package ru.syrelio.testing

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.network.auth.AuthTokens

/** Signs [phone] in (and names it) in the app's "auth" file, as an earlier run would; gives the tokens. */
fun RideServiceRule.savedSession(phone: String, name: String? = null): AuthTokens {
    val app = ApplicationProvider.getApplicationContext<Context>()
    return AppWiring(app, app.preferencesDataStoreFile("auth"), AppKind.RIDER).use {
        runBlocking {
            it.signIn(phone, this@savedSession)
            if (name != null) it.profile.updateName(name)
        }
        checkNotNull(it.store.tokens.value)
    }
}
