package net.zennorix.ktor.queryparams

import io.ktor.server.application.ApplicationCall

/**
 * The receiver of doGet and doPost bodies: the current call, and the values of declared params.
 */
class RouteCallContext(val call: ApplicationCall) {
    /**
     * Runs the param's receiver on this call's query parameters.
     */
    val <T> Param<T>.value: T
        get() = receiver(call, call.request.queryParameters)
}
