package com.lzy.umale

import com.lzy.umale.app.ServerConfig
import com.lzy.umale.standin.StandInServer
import org.junit.AfterClass
import org.junit.BeforeClass

/** A test of the app against the stand-in server: one server for the test class, the app's server setting points at it. */
abstract class StandInTest {
    companion object {
        /**
         * One server per class, so its state carries over from test to test within the class.
         */
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            // Set before any activity starts, so the app's clients reach this server.
            ServerConfig.baseUrl = server.baseUrl
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.shutdown()
    }
}
