/*
 * Response action carrying a lambda that edits the Swagger Response model.
 */
package net.zennorix.ktor.queryparams.swagger

import io.swagger.models.Response
import net.zennorix.ktor.queryparams.ResponseAction

data class ResponseSwaggerAction(val action: Response.() -> Unit) : ResponseAction
