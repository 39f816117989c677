/*
 * Shows one channel's paged messages in a list and acts on taps inside each message: copying text,
 * dialling a charge code, viewing or downloading an image, opening a video, and playing audio
 * inline. The channel comes from the launch intent, and its paging flow is wrapped into
 * MessageWithFlow items whose flows the list observes. A single player is shared by all messages:
 * currentMessage marks which item owns it, and the playback callbacks and a progress loop write
 * play state, progress and elapsed time into that item's flows. The player is paused in onPause
 * and released in onDestroy.
 */
package ir.mimelin.android.ui.messaging.channel.self

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.map
import app.inject.channel.ChannelMessagesAdapter
import app.inject.channel.ChannelView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import dagger.hilt.android.AndroidEntryPoint
import intent.IntentFactory
import ir.mimelin.android.R
import ir.mimelin.android.ui.fullscreenvideo.FullScreenVideoActivity
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import channel.model.Channel
import app.deeplink.Operator
import app.util.LottieLoadStateAdapter
import app.util.hide
import app.util.setVisibleOrGone
import app.util.show

@AndroidEntryPoint
class ChannelActivity : Hilt_ChannelActivity(), Player.Listener {
    private val viewModel by viewModels<ChannelViewModel>()

    private lateinit var binding: ChannelView
    private lateinit var adapter: ChannelMessagesAdapter
    /**
     * The item whose audio is loaded in player; only its flows are updated by the callbacks and
     * the progress loop.
     */
    private var currentMessage: MessageWithFlow? = null
    private var channel: Channel? = null
    /**
     * Null until the first audio tap; a new instance is built for each newly selected item.
     */
    private var player: SimpleExoPlayer? = null

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_READY -> {
                lifecycleScope.launchWhenCreated {
                    // Restarts the progress loop each time the activity returns to STARTED, and
                    // cancels it when the activity drops below STARTED.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        currentMessage?.isPlayingFlow?.value = true
                        updateProgressBar()
                    }
                }
            }
            Player.STATE_ENDED -> {
                // Resets the finished item to the start and marks it stopped; the progress loop
                // ends on its own in this state.
                currentMessage?.playerProgressFlow?.value = 0
                currentMessage?.isPlayingFlow?.value = false
            }
        }
    }

    private fun initPlayer() {
        player = SimpleExoPlayer.Builder(this).build()
        player?.playWhenReady = true
        player?.addListener(this)
    }

    private fun releasePlayer() {
        // Stop comes before release, and the field is cleared so the next toggle builds a fresh
        // player.
        player?.stop()
        player?.release()
        player = null
    }

    private suspend fun updateProgressBar() {
        // The fallback of 1 avoids dividing by zero when there is no player.
        val duration = player?.duration ?: 1L
        val currentPosition = player?.currentPosition ?: 0L
        // Progress is scaled to a billion: at 30000 ms of a 120000 ms track, 0.25 × 1e9 gives
        // 250000000.
        currentMessage?.playerProgressFlow?.value =
            (currentPosition.toDouble() / duration * 1000000000).toInt()

        // Elapsed milliseconds become "mm:ss"; 75000 ms gives 75 s, so 01 minute and 15 seconds,
        // "01:15".
        val elapsedTime: Long = currentPosition / 1000.toLong()
        val seconds: Long = elapsedTime % 60
        val minutes: Long = elapsedTime / 60 % 60
        currentMessage?.timeStrFlow?.value = String.format("%02d:%02d", minutes, seconds)

        val remainingTime: Long = duration - currentPosition
        val remainingSeconds: Long = remainingTime / 1000 % 60
        val remainingMinutes: Long = remainingTime / 1000 / 60 % 60

        // Idle and ended stop the loop; any other state waits 20 ms and runs again, updating the
        // flows about fifty times a second.
        when (player?.playbackState) {
            Player.STATE_IDLE, Player.STATE_ENDED -> {

            }
            else -> {
                withContext(Dispatchers.Main) {
                    delay(20)
                }
                updateProgressBar()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setView(this)
        // The channel is null if the extra is missing or of another type, and then no messages are
        // loaded.
        channel = intent?.getSerializableExtra("CHANNEL") as? Channel
        binding = ChannelView(this, channel)
        setContentView(binding.root)
        // Each tap handler is chosen by the id of the tapped view inside the message item.
        adapter = ChannelMessagesAdapter { view, item ->
            when (view.id) {
                // copy the transaction
                R.id.copy -> {
                    item.message.info?.value?.let { shareText(it) }
                }

                // dial operator (charge)
                R.id.dialCharge -> {
                    // Uses the operator's charge dial string when the message has both a value and
                    // a known operator; otherwise, or when that string is null, it dials the raw
                    // value.
                    val number = item.message.info?.value?.let { code ->
                        item.message.info?.operator?.let { Operator.fromValue(it) }
                            ?.getChargeDialStr(code)
                    } ?: item.message.info?.value
                    number?.let {
                        startActivity(
                            Intent(
                                Intent.ACTION_DIAL,
                                Uri.fromParts("tel", it, null)
                            )
                        )
                    }
                }

                // open image fullscreen
                R.id.image -> {
                    item.message.attachment?.link?.let {
                        startActivity(
                            IntentFactory.createIntent(this, PhotoViewerActivity::class.java, arrayOf())
                                .putExtra("param_url", it)
                        )
                    }
                }

                // save image
                R.id.imageOptions -> {
                    item.message.attachment?.link?.let { url ->
                        val uri: Uri = Uri.parse(url)
                        val request: DownloadManager.Request = DownloadManager.Request(uri)
                        // The file name is the text after the last slash of the URL, so
                        // ".../files/pic.jpg" is saved as "pic.jpg" in the public Downloads
                        // folder.
                        request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            (url.substringAfterLast('/'))
                        )
                        request.allowScanningByMediaScanner()
                        request.setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        )
                        val downloadManager =
                            getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                        downloadManager.enqueue(request)
                        showResWarning(R.string.downloading)
                    }
                }

                // open video fullscreen
                R.id.video -> {
                    item.message.attachment?.link?.let { videoUrl ->
                        player?.pause()
                        startActivity(
                            IntentFactory.createIntent(this, FullScreenVideoActivity::class.java, arrayOf())
                                .putExtra("VIDEO_URL", videoUrl)
                        )
                    }

                }

                // play audio
                R.id.playerToggle -> {
                    // A tap on the item that already owns the player only toggles pause and play.
                    if (currentMessage == item && player != null) {
                        if (player?.isPlaying == true) player?.pause()
                        else player?.play()
                        currentMessage?.isPlayingFlow?.value = player?.isPlaying ?: false
                    } else {
                        // Switching items first resets the previous item's flows, then releases
                        // its player.
                        currentMessage?.isPlayingFlow?.value = false
                        currentMessage?.playerProgressFlow?.value = 0
                        releasePlayer()
                        // The item becomes current even without a link, so it then has no player
                        // until tapped again.
                        currentMessage = item
                        item.message.attachment?.link?.let {
                            initPlayer()
                            val mediaItem = MediaItem.fromUri(Uri.parse(it))
                            // Set the media item to be played.
                            player?.setMediaItem(mediaItem)

                            // Prepare the player.
                            player?.prepare()
                        }
                    }
                }
            }
        }
        binding.messageList.adapter = adapter.withLoadStateHeaderAndFooter(
            LottieLoadStateAdapter {},
            LottieLoadStateAdapter {}
        )

        // collectLatest drops an unfinished submit when newer paging data arrives; each message is
        // wrapped with this activity's scope and lifecycle.
        lifecycleScope.launchWhenCreated {
            channel?.let { currentChannel ->
                viewModel.getCachedPagingFlow(currentChannel)
                    .collectLatest { pagingData ->
                        adapter.submitData(pagingData.map {
                            MessageWithFlow(
                                message = it,
                                lifecycleScope = lifecycleScope,
                                lifecycle = lifecycle
                            )
                        })
                    }
            }
        }
        lifecycleScope.launchWhenCreated {
            // Only the refresh state drives the full-screen spinner, and both loading and error
            // states show it.
            adapter.loadStateFlow.collectLatest { loadStates ->
                when (val refresh = loadStates.refresh) {
                    is LoadState.NotLoading -> {
                        binding.loadingView.hide()
                        // The empty state is decided only after the source reports no more pages,
                        // so a list that is still loading is not shown as empty.
                        if (refresh.endOfPaginationReached)
                            binding.emptyState.root.setVisibleOrGone(adapter.itemCount == 0)
                    }
                    else -> binding.loadingView.show()
                }
            }
        }
    }

    override fun onDestroy() {
        // Release comes before super so the player is freed while the activity is still valid.
        releasePlayer()
        super.onDestroy()
    }

    override fun onPause() {
        // Pausing here stops playback whenever the screen leaves the foreground.
        player?.pause()
        super.onPause()
    }

    companion object
}
