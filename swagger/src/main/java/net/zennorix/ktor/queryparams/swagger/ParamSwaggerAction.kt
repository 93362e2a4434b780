/*
 * Param action carrying a lambda that edits the parameter's Swagger Property.
 */
package net.zennorix.ktor.queryparams.swagger

import io.swagger.models.properties.Property
import net.zennorix.ktor.queryparams.ParamAction

data class ParamSwaggerAction(val action: Property.() -> Unit) : ParamAction
