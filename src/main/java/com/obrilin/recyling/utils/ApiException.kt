/*
 * Wraps a message in an IOException subtype, so code that catches IOException also catches it.
 */
package com.obrilin.recyling.utils

import java.io.IOException

class ApiException(message : String) : IOException(message)
