package com.obrilin.recyling.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * fragment_splash binds nothing.
 */
class FragmentSplashBinding(root: View) : ViewDataBinding(root)
