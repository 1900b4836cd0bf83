package podcastactions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.mytuner.dataprovider.db.objects.Podcast

/** The podcast whose actions the podcasts screen offers, after a long click hands it over. */
class PodcastActionsViewModel : ViewModel() {
    val selected = MutableLiveData<Podcast>()

    fun handle(podcast: Podcast) {
        selected.value = podcast
    }
}
