/*
 * IOException raised when a request is cancelled before it finishes.
 */
package com.dalbenor.app.utils.net

import java.io.IOException

class CanceledException(message: String) : IOException(message)
