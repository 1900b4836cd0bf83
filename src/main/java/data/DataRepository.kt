package data

import android.content.Context
import com.google.gson.Gson
import database.DatabaseProvider
import entities.CityEntity
import entities.CountryEntity
import entities.GenreEntity
import entities.RadioCityEntity
import entities.RadioEntity
import entities.RadioGenreEntity
import entities.RadioListDetailEntity
import entities.RadioListEntity
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The station data the app reads: on a fresh install, start-up fills the station database from the
 * station directory (its address is the setting "stations.url"); once filled, it is left alone.
 */
class DataRepository {
    /** The directory's answer: every table's rows. */
    class StationData(
        val countries: List<CountryEntity>?,
        val cities: List<CityEntity>?,
        val genres: List<GenreEntity>?,
        val radios: List<RadioEntity>?,
        val radioGenres: List<RadioGenreEntity>?,
        val radioCities: List<RadioCityEntity>?,
        val radioLists: List<RadioListEntity>?,
        val radioListDetails: List<RadioListDetailEntity>?,
    )

    @Synchronized
    fun initialize(context: Context) {
        val session = DatabaseProvider.getInstance().session
        if (session.countryDao.count() > 0) {
            return
        }
        val url = System.getProperty("stations.url")
        if (url == null) {
            Logger.log("No station directory set: the station database stays empty")
            return
        }
        try {
            val request = Request.Builder().url(url.trimEnd('/') + "/api/v1/stations").build()
            val body = OkHttpClient().newCall(request).execute().use { response ->
                check(response.isSuccessful) { "Station directory answered ${response.code}" }
                response.body!!.string()
            }
            val data = Gson().fromJson(body, StationData::class.java)
            // One transaction, so a failed fill leaves the database empty and the next start retries.
            session.runInTx {
                data.countries?.let { session.countryDao.insertInTx(it) }
                data.cities?.let { session.cityDao.insertInTx(it) }
                data.genres?.let { session.genreDao.insertInTx(it) }
                data.radios?.let { session.radioDao.insertInTx(it) }
                data.radioGenres?.let { session.radioGenreDao.insertInTx(it) }
                data.radioCities?.let { session.radioCityDao.insertInTx(it) }
                data.radioLists?.let { session.radioListDao.insertInTx(it) }
                data.radioListDetails?.let { session.radioListDetailDao.insertInTx(it) }
            }
            Logger.log("Station database filled for ${context.packageName}")
        } catch (e: Exception) {
            Logger.error(e, "Could not fill the station database")
        }
    }

    /** One station by its id, or null when the database has none. */
    fun fetchStation(id: Long): models.Radio? =
        DatabaseProvider.getInstance().session.radioDao.load(id)?.let { models.Radio(it, null) }
}
