/*
 * Route-scoped Ktor plugin with Unit configuration; each installation creates a new
 * ParamsPluginContext, which Ktor returns under this plugin's attribute key.
 */
package net.zennorix.ktor.queryparams

import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.BaseRouteScopedPlugin
import io.ktor.util.AttributeKey

object ParamsPlugin : BaseRouteScopedPlugin<Unit, ParamsPluginContext> {
    override val key = AttributeKey<ParamsPluginContext>("Query params plugin")

    override fun install(pipeline: ApplicationCallPipeline, configure: Unit.() -> Unit) = ParamsPluginContext()
}
