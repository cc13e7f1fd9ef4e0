/*
 * Holds the dashboard grid's RecyclerView, found in the root view when the binding is made.
 */
package com.obrilin.recyling.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.obrilin.recyling.R

class FragmentHomeBinding(root: View) : ViewDataBinding(root) {
    val rvDashboard: RecyclerView = root.findViewById(R.id.rvDashboard)
}
