package com.tordato.countryradios.screens.main

import activities.BaseActivity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.downloader.PlayerWrapper
import app.playback.PlaybackFlags
import app.player.media.MultiModeDelegate
import com.tordato.countryradios.R
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import player.PlaybackViewModel

/**
 * The main screen: it hosts the home screens, is connected to the media service while started,
 * and opens the player screen once a station it asked for plays.
 */
class MainActivity : BaseActivity() {
    val mediaConnection by lazy {
        PlayerWrapper(this, MultiModeDelegate(this, 3), object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                if (state?.state == PlaybackStateCompat.STATE_PLAYING && PlaybackFlags.playRequested) {
                    PlaybackFlags.setPlayRequested(false)
                    startActivity(Intent(this@MainActivity, SlidingPlayerActivity::class.java))
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /** The menu's items are the home screens' destinations. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(item.itemId)
        return true
    }

    override fun onStart() {
        super.onStart()
        mediaConnection.connect()
    }

    override fun onStop() {
        mediaConnection.disconnect()
        super.onStop()
    }

    companion object {
        /** The screens' player view model plays through the connected session. */
        @JvmStatic
        fun onMediaBrowserConnected(activity: MainActivity) {
            ViewModelProvider(activity).get(PlaybackViewModel::class.java).controller = activity.mediaConnection.mediaController
        }
    }
}
