/*
 * Callback interface for item clicks and selections; both methods default to no-ops, so
 * implementers override only the one they need.
 */
package com.obrilin.recyling.ui.interfaces

interface ItemClickListener {
    fun onItemClick(position: Int) {}
    fun onItemSelected(string: String) {}
}
