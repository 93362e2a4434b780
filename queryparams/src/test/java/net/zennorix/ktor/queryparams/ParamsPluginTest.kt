/*
 * Runs routes in an in-process test server and reads the answers as text. The /items handler
 * catches ArgumentParseException and its subtypes and answers with class name, value and message,
 * so error cases can be checked by body.
 */
package net.zennorix.ktor.queryparams

import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.server.response.respondText
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.testing.ApplicationTestBuilder
import io.ktor.server.testing.testApplication
import kotlin.test.Test
import kotlin.test.assertEquals

class ParamsPluginTest {
    /**
     * Lowercase toString means enum() accepts small and large but rejects the constant names.
     */
    enum class Size { SMALL, LARGE; override fun toString() = name.lowercase() }

    private fun ApplicationTestBuilder.routes() = routing {
        route("/echo") {
            val name = paramsPlugin().stringParam(this, "name")
            doGet { call.respondText(name.value ?: "absent") }
        }
        route("/items") {
            val params = paramsPlugin()
            val limit = params.stringParam(this, "limit").int().required()
            val tags = params.stringParam(this, "tag").int().many()
            val flag = params.stringParam(this, "flag").boolean()
            val size = params.stringParam(this, "size").enum<Size>()
            doGet {
                val answer = try {
                    // size is printed by name, so the query value large comes back as LARGE.
                    listOf(limit.value, tags.value, flag.value, size.value?.name).toString()
                } catch (e: ArgumentParseException) {
                    "${e::class.simpleName} ${e.value}: ${e.message}"
                }
                call.respondText(answer)
            }
        }
    }

    @Test
    fun `a handler reads its declared param, given and absent`() = testApplication {
        routes()
        assertEquals("abc", client.get("/echo?name=abc").bodyAsText())
        // With no name the param value is null, so the fallback text is sent.
        assertEquals("absent", client.get("/echo").bodyAsText())
    }

    @Test
    fun `typed and repeated values come back parsed`() = testApplication {
        routes()
        val answer = client.get("/items?limit=5&tag=1&tag=2&flag=true&size=large").bodyAsText()
        assertEquals("[5, [1, 2], true, LARGE]", answer)
        // Absent tag gives an empty list, since many() maps over no values; absent flag and size
        // stay null.
        assertEquals("[5, [], null, null]", client.get("/items?limit=5").bodyAsText())
    }

    @Test
    fun `bad values throw the core's parse errors`() = testApplication {
        routes()
        // Each query maps to the expected error text: flag takes only true or false, and tag=a
        // fails on the second value alone.
        mapOf(
            "" to "RequiredParameterNotSpecifiedException null: Parameter limit is not specified",
            "limit=x" to "ArgumentParseException x: Invalid format for parameter limit",
            "limit=1&tag=1&tag=a" to "ArgumentParseException a: Invalid format for parameter tag",
            "limit=1&flag=yes" to "ArgumentParseException yes: Invalid format for parameter flag",
            "limit=1&size=LARGE" to "EnumParseException LARGE: LARGE is not valid for Size"
        ).forEach { (query, answer) -> assertEquals(answer, client.get("/items?$query").bodyAsText()) }
    }
}
