/*
 * Adds OpenAPI-related actions to a Param and turns a Param into a Swagger QueryParameter. Each
 * extension only appends an action through withAction; getParameter later replays the actions left
 * to right through applyChange, building up one Property, then copies its fields onto the query
 * parameter, so the order of the actions decides the result.
 */
package net.zennorix.ktor.queryparams.swagger

import io.swagger.models.parameters.QueryParameter
import io.swagger.models.properties.ArrayProperty
import io.swagger.models.properties.BooleanProperty
import io.swagger.models.properties.DecimalProperty
import io.swagger.models.properties.IntegerProperty
import io.swagger.models.properties.Property
import io.swagger.models.properties.StringProperty
import java.math.BigDecimal
import java.time.LocalDate
import net.zennorix.ktor.queryparams.ManyAction
import net.zennorix.ktor.queryparams.Param
import net.zennorix.ktor.queryparams.ParamAction
import net.zennorix.ktor.queryparams.RequiredAction
import net.zennorix.ktor.queryparams.TypeAction

fun <T> Param<T>.openApi(action: Property.() -> Unit) = withAction(ParamSwaggerAction(action))

fun <T> Param<T>.openApi(property: Property) = withAction(SetPropertyAction(property))

fun <T> Param<T>.hidden() = withAction(HiddenAction)

fun <T> Param<T>.description(description: String) = openApi { this.description = description }

/**
 * Returns null if a HiddenAction appears anywhere in the list; if no action yields a property,
 * only the name is set. Example: TypeAction(Int), ManyAction, RequiredAction give IntegerProperty,
 * then an ArrayProperty wrapping it, then required=true, so the result is an array of integers and
 * required.
 */
internal fun getParameter(param: Param<*>): QueryParameter? {
    val swaggerParam = QueryParameter()
    swaggerParam.name = param.name
    var property: Property? = null
    for (action in param.actions) {
        if (action == HiddenAction) {
            return null
        }
        property = applyChange(property, action)
    }
    if (property != null) {
        swaggerParam.type = property.type
        swaggerParam.description = property.description
        swaggerParam.example(property.example?.toString())
        swaggerParam.format = property.format
        swaggerParam.required = property.required
        // enum and items exist only on these subclasses, so they are copied only for the matching
        // types.
        if (property is StringProperty) {
            swaggerParam.enum = property.enum
        }
        if (property is ArrayProperty) {
            swaggerParam.items = property.items
        }
    }
    return swaggerParam
}

/**
 * TypeAction and SetPropertyAction discard what was built so far, so a RequiredAction or
 * ParamSwaggerAction placed before them is lost; while the property is null, both of those are
 * no-ops.
 */
private fun applyChange(property: Property?, action: ParamAction): Property? {
    return when (action) {
        is ManyAction -> {
            // The current property becomes the array's items; with no earlier type, the items are
            // null.
            ArrayProperty(property)
        }
        is RequiredAction -> {
            property?.also {
                it.required = true
            }
        }
        is TypeAction -> {
            val type = action.type
            when {
                type.isEnum -> enumProperty(action)
                type == String::class.java -> StringProperty()
                type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> IntegerProperty()
                type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> BooleanProperty()
                type == LocalDate::class.java -> StringProperty().apply {
                    format = "date"
                }
                type == BigDecimal::class.java -> DecimalProperty()
                else -> StringProperty() // todo support everything
            }
        }
        is ParamSwaggerAction -> {
            property?.also { action.action(it) } // should be set early
        }
        is SetPropertyAction -> action.property
        else -> property
    }
}

private fun enumProperty(action: TypeAction) = StringProperty().apply {
    enum = action.type.enumConstants.map { it.toString() }
}
