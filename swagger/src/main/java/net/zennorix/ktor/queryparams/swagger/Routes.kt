package net.zennorix.ktor.queryparams.swagger

import io.ktor.http.ContentType
import io.ktor.server.application.call
import io.ktor.server.application.plugin
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.Routing
import io.ktor.server.routing.application
import io.ktor.server.routing.get
import io.swagger.models.Path
import io.swagger.util.Json

/**
 * Runs on this route's Path once its operations are in the document.
 */
fun Route.openApi(action: (Path) -> Unit) {
    application.openApiPlugin().additionalRouteActions[this] = action
}

/**
 * Leaves this route, and the routes below it, out of the document.
 */
fun Route.hidden() {
    application.openApiPlugin().excludedRoutes[this] = Unit
}

/**
 * Serves the document of the whole application as JSON at path.
 */
fun Route.openApiJson(path: String): Route = get(path) {
    val swagger = call.application.openApiPlugin().document(call.application.plugin(Routing))
    call.respondText(Json.pretty(swagger), ContentType.Application.Json)
}
