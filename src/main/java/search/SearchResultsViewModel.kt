package search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import database.DatabaseProvider
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import models.Radio
import state.Result
import state.Success

/**
 * The search screens' state: the results of the last query, the station last played from them,
 * and the query's place among the favourite searches.
 */
class SearchResultsViewModel(application: Application) : AndroidViewModel(application) {
    private val results = MutableLiveData<Result<SearchResult>>()
    val searchResults: LiveData<Result<SearchResult>> = results
    private val played = MutableLiveData<Long>()
    val listState: LiveData<Long> = played
    private val plays = MutableLiveData<Radio>()
    val playEvent: LiveData<Radio> = plays
    private val messages = MutableLiveData<Boolean>()
    /** Whether the shown query is a favourite search, after each change. */
    val messageEvent: LiveData<Boolean> = messages

    /** The visible stations whose names hold the query, in order. */
    fun search(query: String) {
        val builder = DatabaseProvider.getInstance().session.radioDao.queryBuilder()
            .where(GDAORadioDao.Properties.Name.like("%$query%"), GDAORadioDao.Properties.Hidden.eq(false))
            .orderAsc(GDAORadioDao.Properties.Ord)
        results.value = Success(SearchResult(query, Radio.fromEntities(builder.list())))
        messages.value = query in favoriteSearches()
    }

    fun onPlayed(radio: Radio) {
        played.value = radio.id
        plays.value = radio
    }

    fun toggleFavorite() {
        val query = ((results.value as? Success<SearchResult>)?.value ?: return).query ?: return
        val favorites = favoriteSearches().toMutableSet()
        val favorite = favorites.add(query) || !favorites.remove(query)
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit().putStringSet(FAVORITE_SEARCHES, favorites).apply()
        messages.value = favorite
    }

    private fun favoriteSearches(): Set<String> =
        PreferenceManager.getDefaultSharedPreferences(getApplication()).getStringSet(FAVORITE_SEARCHES, null) ?: emptySet()

    companion object {
        const val FAVORITE_SEARCHES = "favorite_searches"
    }
}
