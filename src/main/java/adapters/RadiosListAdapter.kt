package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.R
import models.Playable

/**
 * A list of stations, one name a row; a click on a row reports its station.
 */
class RadiosListAdapter : RecyclerView.Adapter<RadiosListAdapter.Holder>() {
    fun interface OnItemClickListener {
        fun onItemClick(item: Playable)
    }

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    private var items: List<Playable> = emptyList()
    var onItemClickListener: OnItemClickListener? = null

    fun submitList(list: List<Playable>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.radio_list_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.toString()
        holder.name.setOnClickListener { onItemClickListener?.onItemClick(item) }
    }
}
