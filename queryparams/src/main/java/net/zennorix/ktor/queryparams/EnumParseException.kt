/*
 * Parse error for a value that names no constant of the given enum class.
 */
package net.zennorix.ktor.queryparams

class EnumParseException(
    name: String,
    val enum: Class<*>,
    val notFoundValue: String
) : ArgumentParseException(name, notFoundValue, "$notFoundValue is not valid for ${enum.simpleName}")
