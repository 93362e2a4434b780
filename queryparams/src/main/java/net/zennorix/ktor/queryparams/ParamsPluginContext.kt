/*
 * Keeps per-route registries of declared parameters and responses, each list keyed by a
 * RouteContext built from this context and the route. stringParam and responds build an entry,
 * append it to its route's list and return it. replaceParam and replaceResponse later swap an
 * entry in place.
 */
package net.zennorix.ktor.queryparams

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.routing.Route
import kotlin.reflect.typeOf

class ParamsPluginContext {
    val params: MutableMap<RouteContext, MutableList<Param<*>>> = mutableMapOf()
    val responses: MutableMap<RouteContext, MutableList<Response<*>>> = mutableMapOf()

    fun stringParam(route: Route, name: String): Param<String?> {
        val param = Param(
            name, RouteContext(this, route),
            listOf(TypeAction(String::class.java))
        ) { _, parameters -> parameters[name] }
        params.computeIfAbsent(param.context) { mutableListOf() }.add(param)
        return param
    }

    inline fun <reified T> responds(
        route: Route,
        code: HttpStatusCode = HttpStatusCode.OK,
        contentType: ContentType = ContentType.Application.Json
    ): Response<T> {
        // typeOf keeps the full generic type, so List<String> stays distinct from List<Int>.
        val response = Response<T>(code, typeOf<T>(), contentType, RouteContext(this, route), listOf())
        responses.computeIfAbsent(response.context) { mutableListOf() }.add(response)
        return response
    }

    /**
     * Finds old by equals; an unknown route or a missing entry leaves the registry unchanged.
     */
    fun replaceParam(old: Param<*>, new: Param<*>) {
        params[old.context]?.let {
            val index = it.indexOf(old)
            if (index >= 0) it[index] = new
        }
    }

    fun replaceResponse(old: Response<*>, new: Response<*>) {
        responses[old.context]?.let {
            val index = it.indexOf(old)
            if (index >= 0) it[index] = new
        }
    }
}
