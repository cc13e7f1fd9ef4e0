package com.obrilin.recyling.ui.base

import androidx.fragment.app.Fragment

/**
 * The screens' common parent.
 */
abstract class BaseFragment : Fragment()
