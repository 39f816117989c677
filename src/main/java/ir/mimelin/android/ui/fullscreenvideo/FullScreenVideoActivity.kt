/*
 * Plays the video named by the "VIDEO_URL" intent extra in full screen, reading it through a local
 * HttpProxyCacheServer so the stream is cached on disk. onCreate sets up the toolbar back icon
 * and, only when that extra exists, builds the cache, starts playback and registers the prepared,
 * completion and logo-click listeners. Once the video is prepared, a FullScreenMediaController is
 * attached and stays visible until playback completes. On completion the video is swapped for the
 * logo image, and tapping the logo starts playback again. The cache server is kept in a field so
 * onDestroy can shut it down.
 */
package ir.mimelin.android.ui.fullscreenvideo

import com.danikula.videocache.HttpProxyCacheServer
import android.media.MediaPlayer
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.VideoPlayerBinding
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomToolbar
import app.util.hide
import app.util.show

class FullScreenVideoActivity : AppCompatActivity() {
    lateinit var binding: VideoPlayerBinding
    private var proxyCache: HttpProxyCacheServer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoPlayerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.container)

        binding.toolbar.setIcon(R.drawable.ic_back)
        binding.toolbar.setTitle(getString(R.string.video))
        binding.toolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
            override fun onIconClick() {
                onBackPressed()
            }
        })


        // Without the extra, no player, cache or listeners are set up, and the screen shows only
        // the toolbar.
        intent?.getStringExtra("VIDEO_URL")
            ?.let { videoPath ->
                binding.videoView.setVideoPath(videoPath)

                val cache = createCache()
                proxyCache = cache

                // The proxy URL points at the local cache server, which fetches the original
                // source and stores it, so later plays of the same path can be served from disk.
                val cacheUrl = cache.getProxyUrl(videoPath)
                binding.videoView.setVideoPath(cacheUrl)

                val controller = FullScreenMediaController(this)
                controller.setAnchorView(binding.videoView)

                binding.videoView.start()

                binding.videoView.setOnCompletionListener { player ->
                    onPlaybackCompleted(binding, controller, player)
                }

                binding.logoImage.setOnClickListener { v ->
                    onPlayClick(binding, v)
                }

                binding.videoView.setOnPreparedListener { player ->
                    onVideoPrepared(binding, controller, player)
                }
            }
    }

    private fun onVideoPrepared(
        binding: VideoPlayerBinding,
        controller: FullScreenMediaController,
        player: MediaPlayer
    ) {
        // The controller is attached only after preparation, so its play and seek controls act on
        // a player that is ready.
        binding.videoView.setMediaController(controller)

        // A timeout of 0 shows the controller with no auto-hide, and FullScreenMediaController's
        // empty hide keeps it on screen until hideIfRequested(true).
        controller.show(0)

        binding.progressBar.hide()
    }

    fun createCache(): HttpProxyCacheServer {
        // 1 GB cache
        return HttpProxyCacheServer.Builder(this)
            .maxCacheSize(1024 * 1024 * 1024L)
            .build()
    }

    private fun onPlayClick(binding: VideoPlayerBinding, v: View) {
        binding.logoImage.hide()
        binding.progressBar.show()
        binding.videoView.show()

        binding.videoView.start()
    }

    private fun onPlaybackCompleted(
        binding: VideoPlayerBinding,
        controller: FullScreenMediaController,
        player: MediaPlayer
    ) {
        // Animates the swap below, where the video view goes out and the logo comes in.
        TransitionManager.beginDelayedTransition(binding.container)
        binding.videoView.hide()
        binding.logoImage.show()

        // Passing true reaches MediaController.hide, because the overridden hide does nothing.
        controller.hideIfRequested(true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        // Stops the proxy server created in onCreate; the field stays null when the extra was
        // missing.
        proxyCache?.shutdown()
        proxyCache = null
        super.onDestroy()
    }

    companion object
}
