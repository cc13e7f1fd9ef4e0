package com.obrilin.recyling.utils

import java.io.IOException

/**
 * An IOException subtype that carries only the given message.
 */
class UnAuthorizedException(message: String): IOException(message)
