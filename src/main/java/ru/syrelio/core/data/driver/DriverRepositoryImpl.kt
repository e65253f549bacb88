/*
 * Wraps DriverApi so callers see domain models and AppError instead of DTOs and raw exceptions.
 * Every network call rethrows CancellationException unchanged, so coroutine cancellation still
 * works, and converts any other exception through toAppError before mapping the result. Saving a
 * vehicle and uploading a document call profileRepository.refresh only after the API call and
 * mapping succeed. Uploads first load the file through DocumentReader and send it as multipart
 * data.
 */
package ru.syrelio.core.data.driver

import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.syrelio.core.data.mapper.toDto
import ru.syrelio.core.data.mapper.toModel
import ru.syrelio.core.data.mapper.wire
import ru.syrelio.core.data.profile.ProfileRepository
import ru.syrelio.core.model.AppError
import ru.syrelio.core.model.DocumentType
import ru.syrelio.core.model.DriverDocument
import ru.syrelio.core.model.DriverShift
import ru.syrelio.core.model.Vehicle
import ru.syrelio.core.network.toAppError
import ru.syrelio.core.network.api.DriverApi

@Singleton
class DriverRepositoryImpl @Inject constructor(
    private val api: DriverApi,
    private val reader: DocumentReader,
    private val profileRepository: ProfileRepository,
) : DriverRepository {

    /**
     * Only an AppError.Api with status 404 becomes null; other API statuses and other AppError
     * kinds still propagate.
     */
    override suspend fun vehicle(): Vehicle? = try {
        // Cancellation passes through; any other failure is mapped to an AppError
        val dto = try {
            api.vehicle()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        dto.toModel()
    } catch (e: AppError.Api) {
        if (e.httpStatus == HTTP_NOT_FOUND) null else throw e
    }

    override suspend fun saveVehicle(vehicle: Vehicle): Vehicle {
        val dto = try {
            api.saveVehicle(vehicle.toDto())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        val saved = dto.toModel()
        // If refresh throws, the vehicle is already saved on the server but the caller gets the
        // exception instead of the saved model.
        profileRepository.refresh()
        return saved
    }

    override suspend fun documents(): List<DriverDocument> {
        val dtos = try {
            api.documents()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        // Entries whose mapping yields null are silently dropped rather than failing the whole
        // list.
        return dtos.mapNotNull { it.toModel() }
    }

    override suspend fun uploadDocument(type: DocumentType, uri: String): DriverDocument {
        val source = try {
            reader.read(uri)
        } catch (e: IOException) {
            // Only IOException is wrapped here; any other exception from the reader propagates
            // unchanged.
            throw AppError.Unexpected(e)
        }
        // If the MIME type string cannot be parsed, the body is sent with a null media type.
        val file = MultipartBody.Part.createFormData(
            name = "file",
            filename = source.fileName,
            body = source.bytes.toRequestBody(source.mimeType.toMediaTypeOrNull()),
        )
        val dto = try {
            api.uploadDocument(
                type = type.wire().toRequestBody(),
                file = file,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        // A null mapping fails here, unlike documents() which skips such entries, and the profile
        // is then not refreshed.
        val uploaded = dto.toModel() ?: throw AppError.Unexpected(
            IllegalStateException("Unknown document type in response"),
        )
        profileRepository.refresh()
        return uploaded
    }

    override suspend fun openShift(): DriverShift? {
        val dto = try {
            api.openShift()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A 404 means no shift is open and is passed on as null.
            val error = e.toAppError()
            if (error is AppError.Api && error.httpStatus == HTTP_NOT_FOUND) return null
            throw error
        }
        return dto.toModel()
    }

    override suspend fun startShift(): DriverShift {
        val dto = try {
            api.startShift()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        return dto.toModel()
    }

    override suspend fun endShift(): DriverShift {
        val dto = try {
            api.endShift()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw e.toAppError()
        }
        return dto.toModel()
    }

    private companion object {
        /** "No vehicle on file yet" and "no open shift" are normal states, not errors. */
        const val HTTP_NOT_FOUND = 404
    }
}
