/*
 * Single-method callback that receives a Boolean flag when a dialog button is pressed.
 */
package com.obrilin.recyling.utils

interface DialogListener{
    fun buttonPressed(pIsOkPress: Boolean)
}
