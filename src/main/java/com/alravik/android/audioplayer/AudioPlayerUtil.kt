/*
 * Controls one shared ExoPlayerAudioService for article audio. play binds the service the first
 * time and passes the audio in the intent extras. The ServiceConnection then stores the service,
 * sets mBound and attaches any Player.Listener registered earlier. Later calls go to the bound
 * service, and stop unbinds it and clears that state. All state lives in this singleton, so every
 * screen shares one playback session.
 */
package com.alravik.android.audioplayer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.core.os.bundleOf
import com.alravik.android.audioplayer.app.ExoPlayerAudioService
import com.alravik.android.audioplayer.models.ContentAudio
import com.alravik.android.audioplayer.network.AudioApi
import com.alravik.android.content.news.articles.entities.Content
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

object AudioPlayerUtil {

    const val AUDIO_INTENT_KEY = "AUDIO_INTENT_KEY"
    private val TAG = AudioPlayerUtil::class.java.canonicalName
    lateinit var content: Content
    private val api: AudioApi by lazy { AudioApiFactory() }
    internal var mService: ExoPlayerAudioService? = null
    internal var mBound = false
    private var currentAudio: ContentAudio? = null

    fun getAudio(content: Content?, listener: Listener) {
        // Only TEXT content is looked up; null or other types report null straight away.
        if (content != null && content.contentType == Content.ContentType.TEXT) {
            api.getAudio(content.id, listener)
        } else {
            listener.onComplete(null)
        }
    }

    fun hasStarted() = mService != null

    /**
     * Returns true while no service is bound.
     */
    fun isPlaying() = mService?.player?.playWhenReady ?: true

    fun play(context: Context, audio: ContentAudio, content: Content) {
        // When bound and given the same audio again, playback toggles; a different audio starts
        // fresh.
        if (mBound) {
            if (currentAudio != null && audio == currentAudio) {
                mService?.togglePlayPause()
            } else {
                mService?.play(audio)
                this.content = content
            }
        } else {
            this.content = content
            Intent(context, ExoPlayerAudioService::class.java).run {
                // The stop sits in try/finally so binding still happens if stopping throws.
                try {
                    context.stopService(this)
                } finally {
                    putExtras(
                        bundleOf(
                            AUDIO_INTENT_KEY to audio
                        )
                    )
                    // Binds through the application context so the binding outlives the calling
                    // screen.
                    context.applicationContext.bindService(this, connection, Context.BIND_AUTO_CREATE)
                }
            }
        }
        // Recorded on both paths so a repeat call on an unbound service toggles once the binding
        // exists.
        currentAudio = audio
    }

    fun resume() {
        mService?.togglePlayPause()
    }

    fun stop(context: Context) {
        mService?.player?.stop() ?: kotlin.run {
            Log.d(TAG, "Service not stopped")
        }
        // unbindService throws IllegalArgumentException when nothing is bound; it is swallowed so
        // the rest of the teardown runs.
        try {
            context.applicationContext.unbindService(connection)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // The foreground state and the service are ended before the fields are reset.
        mService?.stopForeground(true)
        mService?.stopSelf()
        mService = null
        mBound = false
    }

    fun pause() {
        mService?.run {
            pause()
        } ?: kotlin.run {
            Log.d(TAG, "Service not paused")
        }
    }

    fun back10() {
        mService?.run {
            back10()
        }
    }

    fun forward10() {
        mService?.run {
            forward10()
        }
    }

    fun getPlayer(): ExoPlayer? {
        return mService?.run {
            return this.player
        }
    }

    val connection = object : ServiceConnection {
        // Attaches the listener saved by addListener, which may have been set before the service
        // existed.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as ExoPlayerAudioService.LocalBinder
            mService = binder.service
            mBound = true
            listener?.apply {
                mService?.player?.addListener(this)
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mBound = false
            mService = null
        }
    }

    /**
     * Only one listener is held, and a later addListener replaces it.
     */
    private var listener: Player.Listener? = null

    fun addListener(listener: Player.Listener) {
        this.listener = listener
        mService?.player?.run {
            addListener(listener)
        } ?: kotlin.run {
            Log.d(TAG, "Listener not added")
        }
    }

    fun removeListener(listener: Player.Listener) {
        mService?.player?.run {
            removeListener(listener)
        } ?: kotlin.run {
            Log.d(TAG, "Listener not removed")
        }
        // Cleared even when no service is bound, so a later connection attaches nothing.
        this.listener = null
    }

    interface Listener {
        fun onComplete(audio: ContentAudio?)
    }
}
