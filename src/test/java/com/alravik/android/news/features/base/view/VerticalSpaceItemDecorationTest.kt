/*
 * Checks the spacing that VerticalSpaceItemDecoration adds around list items. It lays out a real
 * RecyclerView with items 50 pixels tall and reads the Rect the decoration gives each item. In one
 * column, the first item gets the space above it and every item gets it below. In a two-column
 * grid, every item in the first row gets it on top, and every item in the left column also gets it
 * on the right.
 */
package com.alravik.android.news.features.base.view

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class VerticalSpaceItemDecorationTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /** The offsets the decoration gives each laid-out item of a list of [items]. */
    private fun offsets(layout: RecyclerView.LayoutManager, items: Int, height: Int): List<Rect> {
        // A new list for each call, so decorations from earlier calls do not add up.
        val list = RecyclerView(context)
        list.layoutManager = layout
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50) }) {}
        }
        val decoration = VerticalSpaceItemDecoration(height)
        list.addItemDecoration(decoration)
        // An exact 600 by 2000 size is enough room for every item to be laid out.
        list.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 2000)
        // Every item must have a child view, or the findViewHolderForAdapterPosition lookup below
        // returns null.
        assertEquals(items, list.childCount)
        return (0 until items).map { position ->
            Rect().also { decoration.getItemOffsets(it, list.findViewHolderForAdapterPosition(position)!!.itemView, list, RecyclerView.State()) }
        }
    }

    @Test
    fun oneColumnGapsAboveTheFirstItemAndBelowEachItem() {
        assertEquals(listOf(Rect(0, 8, 0, 8), Rect(0, 0, 0, 8), Rect(0, 0, 0, 8)), offsets(LinearLayoutManager(context), 3, 8))
        // A height of 0 still gives 1-pixel gaps: Rect(0, 1, 0, 1) for the first item.
        assertEquals(listOf(Rect(0, 1, 0, 1), Rect(0, 0, 0, 1)), offsets(LinearLayoutManager(context), 2, 0))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun severalColumnsAlsoGapBetweenColumns() {
        // With 5 items in 2 columns, items 0 and 1 make up the first row and get 8 on top. Items
        // 0, 2 and 4 are in the left column and get 8 on the right. Item 4 gets that right gap
        // even though it is alone in its row.
        assertEquals(listOf(Rect(0, 8, 8, 8), Rect(0, 8, 0, 8), Rect(0, 0, 8, 8), Rect(0, 0, 0, 8), Rect(0, 0, 8, 8)),
            offsets(GridLayoutManager(context, 2), 5, 8))
    }
}
