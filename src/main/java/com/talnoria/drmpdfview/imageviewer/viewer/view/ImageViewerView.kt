package com.talnoria.drmpdfview.imageviewer.viewer.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * A full-screen image viewer: one page per image, swiped sideways, with an overlay view on top.
 * The images are items of type [T]; the loader given to [setImages] puts an item into the page's
 * ImageView. The viewer stays hidden until [open].
 */
class ImageViewerView<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imagesPager = ViewPager(context)
    private val overlayContainer = FrameLayout(context)

    private var images: List<T> = emptyList()
    private var imageLoader: ((ImageView, T) -> Unit)? = null
    private var onPageChange: ((Int) -> Unit)? = null
    private var isSwipeToDismissAllowed = true
    private var openedFrom: ImageView? = null

    // A fast vertical swipe closes the viewer, when allowed.
    private val dismissGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (!isSwipeToDismissAllowed || abs(velocityY) <= abs(velocityX) * 2) {
                return false
            }
            close()
            return true
        }
    })

    private val pagerAdapter = object : PagerAdapter() {
        override fun getCount(): Int = images.size

        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageLoader?.invoke(imageView, images[position])
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        // Pages are made again when the images change, so each loads its new image.
        override fun getItemPosition(item: Any): Int = POSITION_NONE
    }

    init {
        addView(imagesPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(overlayContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        imagesPager.adapter = pagerAdapter
        imagesPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onPageChange?.invoke(position)
            }
        })
        visibility = View.GONE
    }

    fun setSwipeToDismissAllowed(allowed: Boolean) {
        isSwipeToDismissAllowed = allowed
    }

    fun setOverlayView(view: View) {
        overlayContainer.removeAllViews()
        overlayContainer.addView(view)
    }

    fun setOnPageChange(listener: (Int) -> Unit) {
        onPageChange = listener
    }

    fun setImages(images: List<T>, startPosition: Int, imageLoader: (ImageView, T) -> Unit) {
        this.images = images
        this.imageLoader = imageLoader
        pagerAdapter.notifyDataSetChanged()
        imagesPager.setCurrentItem(startPosition, false)
    }

    /** Swaps the images, keeping the current page, the loader and the overlay. */
    fun updateImages(images: List<T>) {
        this.images = images
        pagerAdapter.notifyDataSetChanged()
    }

    fun setCurrentPosition(position: Int) {
        imagesPager.setCurrentItem(position, false)
    }

    /**
     * Shows the viewer, fading it in when [animate]. The fade starts from the viewer itself; a
     * [transitionImageView] is hidden while the viewer is open.
     */
    fun open(transitionImageView: ImageView?, animate: Boolean) {
        transitionImageView?.visibility = View.INVISIBLE
        openedFrom = transitionImageView
        visibility = View.VISIBLE
        if (animate) {
            alpha = 0f
            animate().alpha(1f).setDuration(OPEN_DURATION_MS).start()
        }
    }

    fun close() {
        openedFrom?.visibility = View.VISIBLE
        openedFrom = null
        visibility = View.GONE
        images = emptyList()
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dismissGestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev)
    }

    private companion object {
        const val OPEN_DURATION_MS = 200L
    }
}
