/*
 * Unchecked exception carrying a server-reported code and message.
 */
package com.lzy.umale.model.exception

class ServerException(val serverCode: Int, val serverMessage: String) : RuntimeException()
