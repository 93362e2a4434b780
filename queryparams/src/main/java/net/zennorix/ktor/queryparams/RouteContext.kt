package net.zennorix.ktor.queryparams

import io.ktor.server.routing.Route

/**
 * The registry holding a declaration and the route it belongs to; it keys the registries.
 */
data class RouteContext(val plugin: ParamsPluginContext, val route: Route)
