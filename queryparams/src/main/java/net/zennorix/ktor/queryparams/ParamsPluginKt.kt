/*
 * Route helpers: doGet and doPost run a handler with the current call wrapped in a
 * RouteCallContext. paramsPlugin returns the route's plugin context and installs the plugin on
 * first use.
 */
@file:JvmName("ParamsPluginKt")

package net.zennorix.ktor.queryparams

import io.ktor.server.application.install
import io.ktor.server.application.pluginOrNull
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post

fun Route.doGet(body: suspend RouteCallContext.() -> Unit) {
    get { body(RouteCallContext(context)) }
}

fun Route.doPost(body: suspend RouteCallContext.() -> Unit) {
    post { body(RouteCallContext(context)) }
}

fun Route.paramsPlugin(): ParamsPluginContext {
    return pluginOrNull(ParamsPlugin) ?: install(ParamsPlugin)
}
