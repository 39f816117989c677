/*
 * Shows gallery items as full-size pages: zoomable photos for image items, and for video items a
 * VideoView with a spinner that stays until the media is prepared. getItemViewType passes each
 * item's viewType to onCreateViewHolder, which builds a video frame for type 2 and a photo frame
 * for any other value, and onBindViewHolder hands the item to that holder. Holders find their
 * child views again by id on every bind, so the ids set at creation must match the lookups.
 */
package app.shop.gallery

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.loadSmallRoundedImage
import com.github.chrisbanes.photoview.PhotoView
import ir.mimelin.android.R

@Suppress("DEPRECATION")
public class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: ArrayList<ListItem> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    public fun setItems(items: Array<ListItem>) {
        // Copies the array's elements into the adapter's own list, so later edits to the array do
        // not reach the adapter until setItems runs again.
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The holder type decides which bind runs; each bind checks the item's type again and does
        // nothing when the two disagree.
        if (holder is PhotoHolder) {
            holder.bind(item)
        } else if (holder is VideoHolder) {
            holder.bind(item)
        }
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Only viewType 2 gets a video frame; 1 and any other value fall through to the photo
        // branch.
        if (viewType == ListItem.VideoItem.typeId()) {
            val layout = FrameLayout(parent.context)
            val video = VideoView(parent.context).apply {
                id = R.id.mediaVideo
            }
            // The video keeps its own height and sits centred; the spinner is added after it, so
            // it draws on top.
            layout.addView(
                video,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                })

            val progressBar = ProgressBar(parent.context).apply {
                id = R.id.progress_bar
            }
            layout.addView(
                progressBar,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
            holder = VideoHolder(layout)
        } else {
            val layout = FrameLayout(parent.context)
            val photoView = PhotoView(layout.context).apply {
                id = R.id.mediaPhoto
                adjustViewBounds = true
            }
            layout.addView(
                photoView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.CENTER
                })
            holder = PhotoHolder(layout)
        }
        return holder
    }

    public override fun getItemCount(): Int {
        return items.size
    }

    public override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.viewType
    }

    /**
     * Holds one video page; its frame must contain the mediaVideo and progress_bar ids, or the
     * non-null assertions in bind throw.
     */
    public inner class VideoHolder(private val layout: FrameLayout) :
        RecyclerView.ViewHolder(layout) {

        /**
         * Runs once the VideoView reports the media prepared: attaches the controller, shows it
         * with no timeout, hides the spinner and starts playback; the player argument is not used.
         */
        private fun onPrepared(
            video: VideoView,
            controller: MediaController,
            progressBar: ProgressBar,
            player: MediaPlayer
        ) {
            video.setMediaController(controller)
            controller.show(0)
            progressBar.hide()
            video.start()
        }

        public fun bind(itemData: ListItem) {
            if (itemData is ListItem.VideoItem) {
                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                layout.layoutParams = layoutParams

                val progressBar = layout.findViewById<ProgressBar>(R.id.progress_bar)!!
                val video = layout.findViewById<VideoView>(R.id.mediaVideo)!!

                // With no link no path is set, so the prepared callback never fires and the
                // spinner stays visible.
                itemData.element.link?.let {
                    video.setVideoPath(it)
                }

                // A new controller is made on each bind; it is attached to the video only inside
                // onPrepared, so the playback controls appear once the media is ready.
                val controller = MediaController(layout.context)
                video.setOnPreparedListener {
                    onPrepared(video, controller, progressBar, it)
                }
                controller.setAnchorView(video)
            }
        }
    }

    public inner class PhotoHolder(private val layout: FrameLayout) :
        RecyclerView.ViewHolder(layout) {

        public fun bind(itemData: ListItem) {
            if (itemData is ListItem.ImageItem) {
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                layout.layoutParams = layoutParams

                val imageView = layout.findViewById<PhotoView>(R.id.mediaPhoto)!!

                // A null picture or url leaves the PhotoView showing whatever it held before.
                itemData.element.picture?.url?.let {
                    imageView.loadSmallRoundedImage(it)
                }
            }
        }
    }
}
