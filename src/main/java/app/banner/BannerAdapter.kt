/*
 * Shows TopicBanner entries as full-size, center-cropped ImageView rows. setData replaces the
 * whole list and redraws it, and each bound row hands its banner's cover to ImageLoader and its
 * scheme to AppRouter.open on a tap.
 */
package app.banner

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.main.feeds.entity.TopicBanner

/**
 * Banners as full-size images: each shows its cover and opens its scheme when clicked.
 */
class BannerAdapter(private val context: Context) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    private val banners = mutableListOf<TopicBanner>()

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list show
     * only after another setData; an empty list leaves no rows.
     */
    fun setData(data: List<TopicBanner>) {
        banners.clear()
        banners.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = banners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return BannerViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val banner = banners[position]
        ImageLoader.with(context).load(banner.cover).centerCrop().into(holder.imageView)
        // Set again on every bind, so a recycled view's listener is replaced and opens the banner
        // now at this position; an empty scheme makes the tap do nothing.
        holder.imageView.setOnClickListener {
            if (banner.scheme.isNotEmpty()) {
                AppRouter.getInstance().open(context, banner.scheme)
            }
        }
    }

    class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
