/*
 * Checks how getParameter applies a Param's actions in the order they were added.
 */
package net.zennorix.ktor.queryparams.swagger

import io.ktor.server.routing.RootRouteSelector
import io.ktor.server.routing.Route
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import net.zennorix.ktor.queryparams.ParamsPluginContext
import net.zennorix.ktor.queryparams.int
import net.zennorix.ktor.queryparams.many

class ParamsTest {
    private val plugin = ParamsPluginContext()
    private val route = Route(null, RootRouteSelector())

    @Test
    fun `actions apply in their order`() {
        // A description given before int() is lost, so the later type step wins.
        val retyped = getParameter(plugin.stringParam(route, "retyped").description("lost").int())!!
        assertEquals("integer", retyped.type)
        assertNull(retyped.description)

        // many() after int() becomes an array whose items are integers.
        val many = getParameter(plugin.stringParam(route, "many").int().many())!!
        assertEquals("array", many.type)
        assertEquals("integer", many.items.type)

        // A hidden param yields null even when a description follows.
        assertNull(getParameter(plugin.stringParam(route, "hidden").hidden().description("after")))
    }
}
