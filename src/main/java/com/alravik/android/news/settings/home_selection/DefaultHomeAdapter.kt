/*
 * Renders the view model's selectionItems as option, heading and info rows, choosing each row's
 * layout from the item's numeric type. The adapter keeps no list of its own: item count, view type
 * and bound data all come from viewModel.selectionItems at the given position. Tapping an option
 * sends an analytics event and asks the view model to toggle it. When toggle returns true, the
 * whole list is redrawn.
 */
package com.alravik.android.news.settings.home_selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.news.settings.R

class DefaultHomeAdapter(val viewModel: DefaultHomeViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 1, 2 or 3 gets a blank plain View, so an unknown item type shows
        // as an empty row instead of throwing.
        val emptyViewHolder = object : RecyclerView.ViewHolder(View(parent.context)) {}
        return when (viewType) {
            1 -> OptionItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.home_selection_option_item,
                        parent,
                        false))
            2 -> HeadingItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.home_selection_heading_item,
                        parent,
                        false))
            3 -> InfoItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.home_selection_info_item,
                        parent,
                        false
                    )
            )
            else -> emptyViewHolder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Info and blank holders match no branch and stay unbound. The casts rely on each item's
        // type agreeing with its class, e.g. an item of type 2 must be a HeadingItem or the cast
        // throws.
        when (holder) {
            is HeadingItemViewHolder -> {
                holder.bind(viewModel.selectionItems[position] as DefaultHomeViewModel.SelectionItem.HeadingItem)
            }
            is OptionItemViewHolder -> {
                holder.bind(viewModel.selectionItems[position] as DefaultHomeViewModel.SelectionItem.OptionItem)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return viewModel.selectionItems[position].type
    }

    override fun getItemCount(): Int {
        return viewModel.selectionItems.size
    }

    /**
     * Inner so the click handler can reach viewModel and notifyDataSetChanged.
     */
    inner class OptionItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = itemView.findViewById(R.id.home_selection_option_name)
        private val isDefaultIcon: ImageView = itemView.findViewById(R.id.home_selection_option_icon)

        fun bind(optionItem: DefaultHomeViewModel.SelectionItem.OptionItem) {
            // INVISIBLE keeps the icon's space, so option names stay aligned whether or not a row
            // is the default.
            isDefaultIcon.visibility = if (optionItem.isDefault) View.VISIBLE else View.INVISIBLE
            name.text = optionItem.optionDefault.displayName
            itemView.setOnClickListener {
                viewModel.analytics.gaDefaultHomeFront(it.context, optionItem.optionDefault.displayName)
                // Redrawing every row refreshes the icon on any other row whose isDefault changed
                // along with this one.
                if (viewModel.toggle(optionItem)) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Not inner because it needs no adapter state; the heading layout's root view must be a
     * TextView for this cast.
     */
    class HeadingItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(headingItem: DefaultHomeViewModel.SelectionItem.HeadingItem) {
            (itemView as TextView).text = headingItem.label.uppercase()
        }
    }

    /**
     * Static content from its layout, so nothing is bound.
     */
    inner class InfoItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
