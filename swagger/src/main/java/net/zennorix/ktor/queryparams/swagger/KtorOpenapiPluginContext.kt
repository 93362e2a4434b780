/*
 * Shared OpenAPI state: a Swagger model, a completion flag, and maps keyed by Route identity, not
 * equality, for extra path actions and excluded routes.
 */
package net.zennorix.ktor.queryparams.swagger

import io.ktor.server.routing.Route
import io.swagger.models.Path
import io.swagger.models.Swagger
import java.util.IdentityHashMap

internal class KtorOpenapiPluginContext {
    val swagger: Swagger = Swagger()
    var isComplete = false
    val additionalRouteActions = IdentityHashMap<Route, (Path) -> Unit>()
    /**
     * Used as an identity set: the Unit values carry nothing, only whether a route is present
     * matters.
     */
    val excludedRoutes = IdentityHashMap<Route, Unit>()
}
