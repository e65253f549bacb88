/*
 * TokenStore over the "auth" preferences DataStore. The saved pair is read once when the store is
 * built, so a restarted app is signed in from its first request; save and clear write through to
 * the file before the in-memory value changes. Both tokens are stored encrypted by the cipher; a
 * pair that no longer decrypts counts as no session.
 */
package ru.syrelio.core.data.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.security.GeneralSecurityException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import ru.syrelio.core.network.auth.AuthTokens
import ru.syrelio.core.network.auth.TokenStore

class DataStoreTokenStore(
    private val dataStore: DataStore<Preferences>,
    private val cipher: KeystoreTokenCipher,
) : TokenStore {

    private val state = MutableStateFlow(runBlocking { read(dataStore.data.first()) })
    override val tokens: StateFlow<AuthTokens?> = state.asStateFlow()

    override suspend fun save(tokens: AuthTokens) {
        dataStore.edit {
            it[ACCESS] = cipher.encrypt(tokens.access)
            it[REFRESH] = cipher.encrypt(tokens.refresh)
        }
        state.value = tokens
    }

    override suspend fun clear() {
        dataStore.edit { it.clear() }
        state.value = null
    }

    private fun read(preferences: Preferences): AuthTokens? {
        val access = preferences[ACCESS] ?: return null
        val refresh = preferences[REFRESH] ?: return null
        return try {
            AuthTokens(cipher.decrypt(access), cipher.decrypt(refresh))
        } catch (e: GeneralSecurityException) {
            null
        }
    }

    private companion object {
        val ACCESS = stringPreferencesKey("access")
        val REFRESH = stringPreferencesKey("refresh")
    }
}
