/*
 * Builds the navigation action from the home screen to the web screen, putting an optional
 * DashboardItem under the "product" key. Callers go through the companion factory, because the
 * action class and the constructor are private.
 */
package com.obrilin.recyling.ui.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obrilin.recyling.R
import com.obrilin.recyling.ui.home.models.DashboardItem
import java.io.Serializable

class HomeFragmentDirections private constructor() {
  private data class ActionHomeFragmentToWebFragment(
    val product: DashboardItem? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_homeFragment_to_webFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The bundle method is chosen at runtime by whether DashboardItem implements Parcelable,
        // then Serializable. If it implements neither, the bundle stays empty and no product is
        // passed on.
        if (Parcelable::class.java.isAssignableFrom(DashboardItem::class.java)) {
          result.putParcelable("product", this.product as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DashboardItem::class.java)) {
          result.putSerializable("product", this.product as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionHomeFragmentToWebFragment(product: DashboardItem? = null): NavDirections =
        ActionHomeFragmentToWebFragment(product)
  }
}
