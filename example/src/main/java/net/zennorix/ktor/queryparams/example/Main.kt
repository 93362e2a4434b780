/*
 * Runs a Ktor server whose two example routes declare typed query parameters and serve their
 * OpenAPI description at /openapi.json. Handlers read each declared Param's value per call, and a
 * parse failure there becomes a 400 through StatusPages.
 */
package net.zennorix.ktor.queryparams.example

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.statuspages.StatusPages
import io.ktor.server.response.respondText
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.swagger.models.properties.StringProperty
import io.swagger.util.Json
import net.zennorix.ktor.queryparams.ArgumentParseException
import net.zennorix.ktor.queryparams.boolean
import net.zennorix.ktor.queryparams.date
import net.zennorix.ktor.queryparams.decimal
import net.zennorix.ktor.queryparams.doGet
import net.zennorix.ktor.queryparams.doPost
import net.zennorix.ktor.queryparams.enum
import net.zennorix.ktor.queryparams.int
import net.zennorix.ktor.queryparams.many
import net.zennorix.ktor.queryparams.paramsPlugin
import net.zennorix.ktor.queryparams.required
import net.zennorix.ktor.queryparams.swagger.description
import net.zennorix.ktor.queryparams.swagger.hidden
import net.zennorix.ktor.queryparams.swagger.openApi
import net.zennorix.ktor.queryparams.swagger.openApiJson

fun Application.module() {
    // Required and enum errors are caught here too, as subtypes of ArgumentParseException; /items
    // with no limit answers 400.
    install(StatusPages) {
        exception<ArgumentParseException> { call, cause ->
            call.respondText(cause.message.orEmpty(), status = HttpStatusCode.BadRequest)
        }
    }
    routing {
        // hidden() marks the GET route returned for the document path, so that path is left out of
        // the document it serves.
        openApiJson("/openapi.json").hidden()
        route("/echo") {
            val params = paramsPlugin()
            val name = params.stringParam(this, "name")
                .openApi(StringProperty().example("abc"))
                .description("Text to answer with")
            // debug stays readable by handlers but is not listed among the documented parameters.
            params.stringParam(this, "debug").hidden()
            params.responds<String>(this, contentType = ContentType.Text.Plain).description("The name, or \"no name\"")
            // Both methods read name from the query string, even for POST, because value looks
            // only at query parameters.
            doGet { call.respondText(name.value ?: "no name") }
            doPost { call.respondText(name.value ?: "no name") }
        }
        route("/items") {
            val params = paramsPlugin()
            // Each step in the chain replaces the previous Param in the registry, so only the
            // final one is documented and read.
            val limit = params.stringParam(this, "limit").int().required().description("How many items")
            // ?tag=1&tag=2 gives [1, 2]; with no tag the list is empty, not null.
            val tags = params.stringParam(this, "tag").int().many()
            val day = params.stringParam(this, "day").date().openApi { example = "2026-12-17" }
            val price = params.stringParam(this, "price").decimal()
            val flag = params.stringParam(this, "flag").boolean()
            val color = params.stringParam(this, "color").enum<Color>()
            params.responds<Item>(this).description("The parsed parameters")
            openApi { it.get.summary("Parses typed query parameters") }
            doGet {
                val item = Item(limit.value, tags.value, day.value?.toString(), price.value, flag.value, color.value)
                call.respondText(Json.mapper().writeValueAsString(item), ContentType.Application.Json)
            }
        }
    }
}

/**
 * Serves the example on 127.0.0.1, at the port in PORT, 8080 by default.
 */
fun main() {
    // A PORT that is not a number makes toInt throw before the server starts.
    val port = System.getenv("PORT")?.toInt() ?: 8080
    embeddedServer(CIO, port = port, host = "127.0.0.1", module = Application::module).start(wait = true)
}
