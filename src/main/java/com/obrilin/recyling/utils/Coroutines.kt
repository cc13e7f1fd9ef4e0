package com.obrilin.recyling.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Coroutines {
    /**
     * Runs the block on the main thread, so it may set LiveData values directly.
     */
    fun main(work: suspend () -> Unit) = CoroutineScope(Dispatchers.Main).launch { work() }
}
