/*
 * Plays the home page video, whose address comes from UserRepository's API config, in an ExoPlayer
 * bound to the layout's player view. initialize creates the player at once, buildMediaSource picks
 * the streaming format from the URI, and onDestroy saves the playback position and window before
 * releasing the player.
 */
package com.pellavex.dralafen.ui.base

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.constants.UserRepository
import app.databinding2.ActivityPlayerBinding
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.dralafen.pro.R

class PlayerActivity : BaseActivity<ActivityPlayerBinding>() {

    private var player: SimpleExoPlayer? = null
    /**
     * Saved by releasePlayer and passed to seekTo in initPlayer; both start at zero for a new
     * activity instance.
     */
    private var playbackPosition: Long = 0
    private var currentWindowIndex: Int = 0

    override fun getLayoutId() = R.layout.activity_player

    override fun initialize(bundle: Bundle?) {
        binding.playerActivity = this
        initPlayer()
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        return when {
            // The checks run in order on substrings of the last path segment: "clip.mp4" or
            // "song.mp3" gives a progressive source, "master.m3u8" gives HLS, and anything else,
            // such as "manifest.mpd", is treated as DASH. The !! throws if the URI has no path
            // segment.
            uri.lastPathSegment!!.contains("mp3") || uri.lastPathSegment!!.contains("mp4")
                -> ProgressiveMediaSource.Factory(DefaultHttpDataSourceFactory("exoplayer-codelab"))
                .createMediaSource(uri)
            uri.lastPathSegment!!.contains("m3u8") -> HlsMediaSource.Factory(DefaultHttpDataSourceFactory("exoplayer-codelab"))
                .createMediaSource(uri)
            else -> {
                // DASH chunks are fetched through a data source with a bandwidth meter, so
                // adaptive track selection can use the measured throughput; the manifest uses a
                // plain HTTP source.
                val dataSourceFactory = DefaultDashChunkSource.Factory(
                    DefaultHttpDataSourceFactory("ua", DefaultBandwidthMeter.Builder(this).build())
                )
                val manifestDataSourceFactory = DefaultHttpDataSourceFactory("exoplayer-codelab")
                DashMediaSource.Factory(dataSourceFactory, manifestDataSourceFactory)
                    .createMediaSource(uri)
            }
        }
    }

    private fun initPlayer() {
        player = SimpleExoPlayer.Builder(this, DefaultRenderersFactory(this))
            .setTrackSelector(DefaultTrackSelector()).setLoadControl(DefaultLoadControl()).build().apply {
            binding.playerView.player = this
            playWhenReady = true
            seekTo(currentWindowIndex, playbackPosition)
        }

        val uri = Uri.parse(UserRepository.getInstance().getApiConfig().homePageVideo)
        val mediaSource = buildMediaSource(uri)
        player?.prepare(mediaSource, true, false)
    }

    private fun releasePlayer() {
        player?.run {
            playbackPosition = this.currentPosition
            // The qualified receiver is needed because inside run the bare name refers to the
            // player's own currentWindowIndex.
            this@PlayerActivity.currentWindowIndex = this.currentWindowIndex
            release()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    fun close(view: View) {
        finish()
    }
}
