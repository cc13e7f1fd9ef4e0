/*
 * An IOException subtype that carries only the given message.
 */
package com.obrilin.recyling.utils

import java.io.IOException

class NoInternetException(message: String): IOException(message)
