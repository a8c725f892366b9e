// Stand-in for the app's backend server: starts it for manual runs, prints its base URL and serves until killed.
package com.lzy.umale.standin

fun main() {
    val server = StandInServer.start()
    println(server.baseUrl)
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    Thread.currentThread().join()
}
