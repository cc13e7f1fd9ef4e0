/*
 * Single-method callback that FileUploadUtility calls only after an upload succeeds.
 */
package com.obrilin.recyling.utils

interface FileUploadListener {
    fun onSuccess()
}
