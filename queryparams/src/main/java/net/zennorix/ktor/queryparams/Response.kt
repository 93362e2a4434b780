package net.zennorix.ktor.queryparams

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import kotlin.reflect.KType

/**
 * A response a route declares: its status code, body type and content type.
 */
data class Response<T>(
    val code: HttpStatusCode,
    val type: KType,
    val contentType: ContentType,
    val context: RouteContext,
    val actions: List<ResponseAction>
) {
    /**
     * Matched by data class equality, as Param.replaceBy is.
     */
    fun <R> replaceBy(other: Response<R>) = context.plugin.replaceResponse(this, other)
}
