/*
 * Holds the WebView into which WebViewFrgament loads each dashboard page.
 */
package com.obrilin.recyling.databinding

import android.view.View
import android.webkit.WebView
import androidx.databinding.ViewDataBinding
import com.obrilin.recyling.R

class FragmentWebViewBinding(root: View) : ViewDataBinding(root) {
    val webView: WebView = root.findViewById(R.id.webView)
}
