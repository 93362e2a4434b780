/*
 * Checks that a rebuilt Param replaces its original in the route's registry in place, keeping
 * declaration order: first is swapped for copy, and second stays after it.
 */
package net.zennorix.ktor.queryparams

import io.ktor.server.routing.RootRouteSelector
import io.ktor.server.routing.Route
import kotlin.test.Test
import kotlin.test.assertEquals

class ParamTest {
    @Test
    fun `a copy made by withAction takes the original's place in the registry`() {
        val plugin = ParamsPluginContext()
        val route = Route(null, RootRouteSelector())
        val first = plugin.stringParam(route, "first")
        val second = plugin.stringParam(route, "second")
        val copy = first.withAction(RequiredAction)
        assertEquals<List<Param<*>>?>(listOf(copy, second), plugin.params[RouteContext(plugin, route)])
    }
}
