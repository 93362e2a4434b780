/*
 * Parse error for a missing parameter; its raw value is always null.
 */
package net.zennorix.ktor.queryparams

class RequiredParameterNotSpecifiedException(name: String) :
    ArgumentParseException(name, null, "Parameter $name is not specified")
