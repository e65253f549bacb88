/*
 * Stands in for the device's Android keystore, which Robolectric (the app's host here) lacks: a
 * plain JCA provider named "AndroidKeyStore" whose KeyStore keeps secret keys in memory for the
 * life of the process, and whose AES KeyGenerator makes a key for a KeyGenParameterSpec and keeps
 * it under the spec's alias, as the device does. Runs and tests install it; the app never does.
 */
package stubs.keystore

import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreStandIn : Provider(NAME, "1.0", "Stand-in for the Android keystore") {
    init {
        put("KeyStore.$NAME", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize(): Int = keys.size
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Only generated keys are kept")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("No certificates are kept")
        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("The keystore is not exported")
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var bits = DEFAULT_BITS

        /** Takes android.security.keystore.KeyGenParameterSpec, read by name (it is an Android class). */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            if (params.javaClass.name != "android.security.keystore.KeyGenParameterSpec") {
                throw InvalidAlgorithmParameterException("KeyGenParameterSpec required")
            }
            // Only the alias and the key size are read; the purposes, block modes, padding and
            // other limits in the spec are ignored, whereas the device keystore enforces them
            // whenever the key is used.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            bits = (params.javaClass.getMethod("getKeySize").invoke(params) as Int).takeIf { it > 0 } ?: DEFAULT_BITS
        }

        override fun engineInit(random: SecureRandom?) =
            throw InvalidAlgorithmParameterException("KeyGenParameterSpec required")

        override fun engineInit(keysize: Int, random: SecureRandom?) =
            throw InvalidAlgorithmParameterException("KeyGenParameterSpec required")

        override fun engineGenerateKey(): SecretKey {
            val name = alias ?: throw IllegalStateException("Not initialised")
            // A plain SecretKeySpec, whose getEncoded gives the key bytes, unlike a device
            // keystore key, for which getEncoded gives null.
            val key = SecretKeySpec(ByteArray(bits / Byte.SIZE_BITS).also { SecureRandom().nextBytes(it) }, "AES")
            keys[name] = key
            return key
        }
    }

    companion object {
        private const val NAME = "AndroidKeyStore"
        private const val DEFAULT_BITS = 256
        private val keys = ConcurrentHashMap<String, SecretKey>()

        /** Registers the provider once per process. */
        fun install() {
            if (Security.getProvider(NAME) == null) Security.addProvider(AndroidKeyStoreStandIn())
        }
    }
}
