/*
 * Builds the OpenAPI document from the routing tree on the first request. document() locks the
 * context, walks the tree once through addPaths and sets isComplete, so routes added later are not
 * listed. Each route with method children becomes one Path, and every method on it gets an
 * operation built from that same route's parameter and response declarations.
 */
package net.zennorix.ktor.queryparams.swagger

import io.ktor.server.application.pluginOrNull
import io.ktor.server.routing.HttpMethodRouteSelector
import io.ktor.server.routing.PathSegmentConstantRouteSelector
import io.ktor.server.routing.PathSegmentParameterRouteSelector
import io.ktor.server.routing.Route
import io.swagger.converter.ModelConverters
import io.swagger.models.Operation
import io.swagger.models.Path
import io.swagger.models.Swagger
import kotlin.reflect.javaType
import net.zennorix.ktor.queryparams.ParamsPlugin
import net.zennorix.ktor.queryparams.RouteContext

/**
 * Built once, at the first request, when routing is complete.
 */
internal fun KtorOpenapiPluginContext.document(routing: Route): Swagger = synchronized(this) {
    if (!isComplete) {
        addPaths(routing)
        isComplete = true
    }
    swagger
}

/**
 * A route with method routes below it becomes a Path. An excluded route is left out with its children.
 */
private fun KtorOpenapiPluginContext.addPaths(route: Route) {
    // Returning here skips the whole subtree, as hidden() promises.
    if (route in excludedRoutes) return
    val methods = route.children.filter { it.selector is HttpMethodRouteSelector && it !in excludedRoutes }
    if (methods.isNotEmpty()) {
        val path = Path()
        methods.forEach {
            path.set((it.selector as HttpMethodRouteSelector).method.value.lowercase(), operation(route))
        }
        swagger.path(route.url().ifEmpty { "/" }, path)
        // Runs after the operations are set, so an action can read it.get.
        additionalRouteActions[route]?.invoke(path)
    }
    route.children.forEach { addPaths(it) }
}

/**
 * Reads the declarations made for the route in the ParamsPluginContexts on it and above it.
 */
private fun KtorOpenapiPluginContext.operation(route: Route): Operation {
    // Params are looked up under RouteContext(plugin, route) with this route, whichever plugin
    // along the parent chain holds them.
    val contexts = generateSequence(route) { it.parent }
        .mapNotNull { it.pluginOrNull(ParamsPlugin) }
        .map { RouteContext(it, route) }.toList()
    val operation = Operation()
    contexts.flatMap { it.plugin.params[it].orEmpty() }.mapNotNull { getParameter(it) }.forEach {
        operation.parameter(it)
    }
    val responses = contexts.flatMap { it.plugin.responses[it].orEmpty() }
    responses.forEach {
        operation.response(it.code.value, getResponse(it))
        // Each body type also adds its models to the definitions, for example Thing from
        // responds<Thing>.
        ModelConverters.getInstance().readAll(it.type.javaType).forEach(swagger::addDefinition)
    }
    operation.produces = responses.map { it.contentType.toString() }.distinct()
    return operation
}

private fun Route.url(): String {
    // /things/{id} results from a constant things segment and a parameter id segment; other
    // selectors add nothing.
    val parentUrl = parent?.url().orEmpty()
    return when (val selector = selector) {
        is PathSegmentConstantRouteSelector -> "$parentUrl/${selector.value}"
        is PathSegmentParameterRouteSelector -> "$parentUrl/{${selector.name}}"
        else -> parentUrl
    }
}
