/*
 * Holds the optional DashboardItem passed to the web view screen and moves it in and out of a
 * Bundle under the key "product". Both directions check at runtime whether DashboardItem is
 * Parcelable or Serializable and store or read it accordingly.
 */
package com.obrilin.recyling.ui.weblink.openapplink

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.obrilin.recyling.ui.home.models.DashboardItem

import java.io.Serializable

data class WebViewFrgamentArgs(
  val product: DashboardItem? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both is stored as a parcelable; if it
    // implements neither, nothing is written.
    if (Parcelable::class.java.isAssignableFrom(DashboardItem::class.java)) {
      result.putParcelable("product", this.product as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(DashboardItem::class.java)) {
      result.putSerializable("product", this.product as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebViewFrgamentArgs {
      // Setting the app's class loader lets the bundle unmarshal the app's own DashboardItem
      // class.
      bundle.classLoader = WebViewFrgamentArgs::class.java.classLoader
      val __product : DashboardItem?
      if (bundle.containsKey("product")) {
        if (Parcelable::class.java.isAssignableFrom(DashboardItem::class.java) ||
            Serializable::class.java.isAssignableFrom(DashboardItem::class.java)) {
          __product = bundle.get("product") as DashboardItem?
        } else {
          throw UnsupportedOperationException(DashboardItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __product = null
      }
      return WebViewFrgamentArgs(__product)
    }
  }
}
