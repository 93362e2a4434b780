package net.zennorix.ktor.queryparams

/**
 * Records the type a parameter's value is parsed into.
 */
data class TypeAction(val type: Class<*>) : ParamAction
