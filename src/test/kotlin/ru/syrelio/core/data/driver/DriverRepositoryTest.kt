package ru.syrelio.core.data.driver

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.syrelio.core.model.AppKind
import ru.syrelio.core.model.CarClass
import ru.syrelio.core.model.DocumentStatus
import ru.syrelio.core.model.DocumentType
import ru.syrelio.core.model.OnboardingItem
import ru.syrelio.core.model.Vehicle
import ru.syrelio.testing.AppWiring
import ru.syrelio.testing.RideServiceRule

/** A driver's vehicle, documents and shift. */
@RunWith(AndroidJUnit4::class)
class DriverRepositoryTest {
    @get:Rule
    val server = RideServiceRule()

    @Test
    fun driverPutsVehicleAndDocumentOnFileAndWorksAShift() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Context>()
        AppWiring(app, app.preferencesDataStoreFile("driver"), AppKind.DRIVER).use { w ->
            w.signIn("+79995550011", server)
            assertNull(w.driver.vehicle())
            val car = Vehicle("Lada", "Vesta", "белый", "А123ВС96", 2021, CarClass.COMFORT)
            assertEquals(car, w.driver.saveVehicle(car))
            assertEquals(car, w.driver.vehicle())
            assertFalse(OnboardingItem.Vehicle in w.profile.me.value!!.driver!!.onboarding.missing)

            val uri = Uri.parse("content://$AUTHORITY/license")
            Robolectric.setupContentProvider(Documents::class.java, AUTHORITY)
            shadowOf(app.contentResolver).registerInputStream(uri, "scan".byteInputStream())
            val license = w.driver.uploadDocument(DocumentType.DRIVER_LICENSE, uri.toString())
            assertEquals(DocumentStatus.PENDING, license.status)
            assertEquals(listOf(license), w.driver.documents())
            val onboarding = w.profile.me.value!!.driver!!.onboarding
            assertTrue(OnboardingItem.Document(DocumentType.DRIVER_LICENSE) in onboarding.underReview)

            assertNull(w.driver.openShift())
            val shift = w.driver.startShift()
            val open = w.driver.openShift()!!
            assertEquals(shift.id to null, open.id to open.endedAt)
            assertNotNull(w.driver.endShift().endedAt)
            assertNull(w.driver.openShift())
        }
    }

    /** A document picked from another app: its name and type, its bytes registered above. */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("license.jpg")) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private companion object {
        const val AUTHORITY = "ru.syrelio.test.documents"
    }
}
