/*
 * Shows search results in a RecyclerView. submitResult keeps the radios only from a Success
 * result, updateState marks the playing station, and isCompact switches between full-width rows
 * and fixed-size tiles. Each change redraws everything. No result shows no cells; an empty result
 * shows one placeholder cell.
 */
package search

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.R
import listeners.StationClickListener
import models.Radio
import state.Result
import state.Success

/**
 * The search results grid: compact rows or full-size tiles of the given size; an empty result
 * shows the placeholder.
 */
class SearchResultsAdapter(
    private val placeholder: Drawable?,
    val spanCount: Int,
    private val itemWidth: Int,
    private val itemHeight: Int,
    private val itemMargin: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var radios: List<Radio>? = null
    private var playingId: Long? = null
    var clickListener: StationClickListener? = null
    var isCompact: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun isEmpty(): Boolean = radios?.isEmpty() == true

    fun submitResult(context: Context, result: Result<SearchResult>?) {
        // A null or non-Success result clears radios, so the grid shows no cells at all rather
        // than the placeholder.
        radios = (result as? Success<SearchResult>)?.value?.radios
        notifyDataSetChanged()
    }

    /** Marks the station last played from the results. */
    fun updateState(playingId: Long?) {
        this.playingId = playingId
        notifyDataSetChanged()
    }

    /**
     * coerceAtLeast(1) reserves one cell for the placeholder: 0 radios give 1 item, 5 radios give
     * 5, and a null list gives 0.
     */
    override fun getItemCount(): Int = radios?.size?.coerceAtLeast(1) ?: 0

    override fun getItemViewType(position: Int): Int = if (isEmpty()) EMPTY else STATION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == EMPTY) {
            ImageView(parent.context).apply { setImageDrawable(placeholder) }
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.radio_list_item, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder cells are ImageViews, so the as? cast returns early for them; only a
        // TextView root gets a station bound.
        val name = holder.itemView as? TextView ?: return
        val radio = radios!![position]
        name.text = radio.toString()
        // Selection marks the playing station; a null playingId matches no radio.
        name.isSelected = radio.id == playingId
        name.layoutParams = (name.layoutParams as RecyclerView.LayoutParams).apply {
            // Compact rows fill the width and keep their height; tiles take itemWidth by
            // itemHeight. Every cell gets itemMargin on all four sides.
            width = if (isCompact) ViewGroup.LayoutParams.MATCH_PARENT else itemWidth
            if (!isCompact) height = itemHeight
            setMargins(itemMargin, itemMargin, itemMargin, itemMargin)
        }
        name.setOnClickListener { clickListener?.onClick(radio) }
    }

    companion object {
        const val STATION = 0
        const val EMPTY = 1
    }
}
