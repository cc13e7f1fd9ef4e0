/*
 * The views of one dashboard tile, found once when the binding is made: the view with the id
 * parent, the icon and the name text.
 */
package com.obrilin.recyling.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.obrilin.recyling.R

class ItemDashboardBinding(root: View) : ViewDataBinding(root) {
    val parent: View = root.findViewById(R.id.parent)
    val ivDashicon: ImageView = root.findViewById(R.id.ivDashicon)
    val tvName: TextView = root.findViewById(R.id.tvName)
}
