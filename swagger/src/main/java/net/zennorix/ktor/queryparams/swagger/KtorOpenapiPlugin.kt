/*
 * Holds one KtorOpenapiPluginContext per application, created on first use and shared by openApi,
 * hidden and openApiJson.
 */
package net.zennorix.ktor.queryparams.swagger

import io.ktor.server.application.Application
import io.ktor.server.application.BaseApplicationPlugin
import io.ktor.server.application.install
import io.ktor.server.application.pluginOrNull
import io.ktor.util.AttributeKey

internal object KtorOpenapiPlugin : BaseApplicationPlugin<Application, Unit, KtorOpenapiPluginContext> {
    override val key = AttributeKey<KtorOpenapiPluginContext>("OpenAPI plugin")

    /**
     * Installing only creates an empty context; nothing is added to the pipeline.
     */
    override fun install(pipeline: Application, configure: Unit.() -> Unit) = KtorOpenapiPluginContext()
}

/**
 * Reuses an installed context, so the whole application shares one document.
 */
internal fun Application.openApiPlugin(): KtorOpenapiPluginContext =
    pluginOrNull(KtorOpenapiPlugin) ?: install(KtorOpenapiPlugin)
