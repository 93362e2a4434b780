/*
 * Serves the document from a test application and compares its JSON with the declarations.
 */
package net.zennorix.ktor.queryparams.swagger

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.testing.testApplication
import io.swagger.util.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import net.zennorix.ktor.queryparams.paramsPlugin

class OpenApiJsonTest {
    data class Thing(val id: Int)

    @Test
    fun `the served document holds the declared routes`() = testApplication {
        routing {
            openApiJson("/openapi.json")
            route("/things/{id}") {
                val params = paramsPlugin()
                params.stringParam(this, "q").description("query")
                params.stringParam(this, "secret").hidden()
                params.responds<Thing>(this).description("the thing")
                openApi { it.get.summary("one thing") }
                get {}
                post {}
            }
            route("/internal") {
                hidden()
                get {}
            }
        }
        val document = Json.mapper().readTree(client.get("/openapi.json").bodyAsText())
        /**
         * /openapi.json is listed because it is not hidden here, while /internal and everything
         * below it is left out.
         */
        assertEquals(listOf("/openapi.json", "/things/{id}"), document["paths"].fieldNames().asSequence().toList())
        val path = document["paths"]["/things/{id}"]
        /**
         * Both methods get the same parameters, since each operation is built from the
         * /things/{id} route.
         */
        assertEquals(path["get"]["parameters"], path["post"]["parameters"])
        /**
         * secret is missing because it is hidden, q is optional, the summary comes from openApi,
         * and the schema refers to the Thing definition.
         */
        assertEquals(
            """{"summary":"one thing","produces":["application/json"],"parameters":[{"name":"q","in":"query",""" +
                """"description":"query","required":false,"type":"string"}],"responses":{"200":{"description":""" +
                """"the thing","schema":{"${'$'}ref":"#/definitions/Thing"}}}}""",
            path["get"].toString()
        )
        /**
         * Thing's Int id maps to integer with int32 format.
         */
        val thing = """{"Thing":{"type":"object","properties":{"id":{"type":"integer","format":"int32"}}}}"""
        assertEquals(thing, document["definitions"].toString())
    }
}
