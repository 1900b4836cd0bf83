package adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.R
import config.AdsConfigHolder
import models.Playable

/**
 * A list of stations, one name a row, or a grid of tiles (the placeholder art over the name) of
 * the grid settings' size; a click on a row reports its station. The ads stand-in loads no ad, so
 * the ad settings place none.
 */
class RadiosListAdapter(
    private val placeholder: Drawable? = null,
    val spanCount: Int = 1,
    private val listSettings: AdsConfigHolder.ItemSize? = null,
    private val gridSettings: AdsConfigHolder.ItemSize? = null,
    val adSettings: Map<String, *>? = null,
) : RecyclerView.Adapter<RadiosListAdapter.Holder>() {
    fun interface OnItemClickListener {
        fun onItemClick(item: Playable)
    }

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    private var items: List<Playable> = emptyList()
    private var inflater: LayoutInflater? = null
    var onItemClickListener: OnItemClickListener? = null
    var isListMode: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** Rows and tiles are inflated with the screen's context. */
    fun initialize(context: Context) {
        inflater = LayoutInflater.from(context)
    }

    fun submitList(list: List<Playable>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder((inflater ?: LayoutInflater.from(parent.context)).inflate(R.layout.radio_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.toString()
        (if (isListMode) listSettings else gridSettings)?.let { size ->
            holder.name.layoutParams = (holder.name.layoutParams as RecyclerView.LayoutParams).apply {
                width = size.width
                height = size.height
                setMargins(size.margin, size.margin, size.margin, size.margin)
            }
        }
        holder.name.setCompoundDrawablesWithIntrinsicBounds(null, if (isListMode) null else placeholder, null, null)
        holder.name.setOnClickListener { onItemClickListener?.onItemClick(item) }
    }
}
