/*
 * Shows a list of DashboardItem entries as tiles in a RecyclerView, each inflated from
 * item_dashboard through data binding. onCreateViewHolder measures the parent and stores one
 * shared tile height. onBindViewHolder applies that height to each tile, together with its name,
 * icon and a rounded background in the item's colour. Taps go to the supplied ItemClickListener
 * with the tile's position.
 */
package com.obrilin.recyling.ui.home.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obrilin.recyling.R
import com.obrilin.recyling.databinding.ItemDashboardBinding
import com.obrilin.recyling.ui.home.models.DashboardItem
import com.obrilin.recyling.ui.interfaces.ItemClickListener

class DashBoardAdapter(
    val pContext: Context,
    val pList: ArrayList<DashboardItem>,
    private val pListener: ItemClickListener
) :
    RecyclerView.Adapter<DashBoardAdapter.OpenAppLinkViewHolder>() {
    /**
     * Shared tile height in pixels, rewritten each time a holder is created. It stays 0 until the
     * first onCreateViewHolder call.
     */
    var height = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenAppLinkViewHolder {
        val inflater = LayoutInflater.from(pContext)
        val binding =
            DataBindingUtil.inflate<ItemDashboardBinding>(
                inflater,
                R.layout.item_dashboard,
                parent,
                false
            )
        // Integer division happens first, so a 900 px parent gives 100 * 2 = 200 px, and a 905 px
        // parent also gives 200.
        height = (parent.measuredHeight / 9) * 2
        return OpenAppLinkViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OpenAppLinkViewHolder, position: Int) {
        val item = pList[position]
        holder.binding.tvName.text = item.name ?: "fake_evCu9CQPQxuM7EXNB9r8in:APA91bFx7BfX0waSEnD0MykJt9drQnBB_-YpZho59davG412DqOCmthL2_eTFB1pqk8jOFS9f3g5AO3DDvoxHYG6rYaH5lwyJrlCrQDYlqGzCNDXNJP9tQEEdB6qQOSRupM20ziSA7FH"
        holder.binding.ivDashicon.setImageResource(item.icons ?: 0)
        var gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = 30f
        gradientDrawable.setColor(item.color ?: 0)
        holder.binding.parent.background = gradientDrawable
        // Applies the height from the latest onCreateViewHolder call, so a rebound holder takes
        // the newest value.
        holder.binding.parent.layoutParams.height = height
        holder.binding.parent.setOnClickListener { pListener.onItemClick(position) }
    }

    override fun getItemCount(): Int {
        return pList.size
    }

    class OpenAppLinkViewHolder(val binding: ItemDashboardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setClickVisibility(isVisible: Boolean) {
            binding.ivDashicon.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

    }
}
