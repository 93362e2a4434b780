/*
 * Base error for a request parameter that fails parsing, carrying its name and raw value.
 */
package net.zennorix.ktor.queryparams

open class ArgumentParseException(
    val name: String,
    val value: String?,
    message: String = "Invalid format for parameter $name",
    cause: Exception? = null
) : IllegalArgumentException(message, cause)
