/*
 * Param action that replaces the whole Swagger Property, possibly with null.
 */
package net.zennorix.ktor.queryparams.swagger

import io.swagger.models.properties.Property
import net.zennorix.ktor.queryparams.ParamAction

data class SetPropertyAction(val property: Property?) : ParamAction
