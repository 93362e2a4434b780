/*
 * Lets callers attach edits to a Response and turns a Response into a Swagger Response whose
 * schema is read from its type, with the attached edits applied after it, in order.
 */
package net.zennorix.ktor.queryparams.swagger

import io.swagger.converter.ModelConverters
import net.zennorix.ktor.queryparams.Response
import net.zennorix.ktor.queryparams.ResponseAction
import kotlin.reflect.javaType
import io.swagger.models.Response as SwaggerResponse

fun <T> Response<T>.openApi(action: SwaggerResponse.() -> Unit): Response<T> {
    // Builds a copy with the extra action appended and passes it to replaceBy; the returned copy
    // is the one carrying the new action.
    val newResponse = Response<T>(code, type, contentType, context, actions + ResponseSwaggerAction(action))
    replaceBy(newResponse)
    return newResponse
}

fun <T> Response<T>.description(description: String) = openApi { this.description = description }

internal fun getResponse(response: Response<*>): SwaggerResponse {
    val swaggerResponse = SwaggerResponse()
    swaggerResponse.schema = ModelConverters.getInstance().readAsProperty(response.type.javaType)
    response.actions.forEach {
        applyChange(swaggerResponse, it)
    }
    return swaggerResponse
}

private fun applyChange(swaggerResponse: SwaggerResponse, action: ResponseAction) {
    if (action is ResponseSwaggerAction) {
        action.action(swaggerResponse)
    }
}
