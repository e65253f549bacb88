package ru.syrelio.core.data.auth

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.network.auth.AuthTokens
import ru.syrelio.testing.AppWiring
import stubs.keystore.AndroidKeyStoreStandIn

/** The saved session: the pair outlives the store that saved it, encrypted in its file. */
@RunWith(AndroidJUnit4::class)
class DataStoreTokenStoreTest {
    @Test
    fun newStoreOnTheSameFileReadsTheEncryptedPairBack() {
        AndroidKeyStoreStandIn.install()
        val app = ApplicationProvider.getApplicationContext<Context>()
        val file = app.preferencesDataStoreFile("auth")
        val pair = AuthTokens("access-token-1", "refresh-token-1")
        AppWiring(app, file, AppKind.RIDER).use { runBlocking { it.store.save(pair) } }

        AppWiring(app, file, AppKind.RIDER).use { assertEquals(pair, it.store.tokens.value) }
        val text = String(file.readBytes(), Charsets.ISO_8859_1)
        assertFalse(text.contains(pair.access) || text.contains(pair.refresh))
    }
}
