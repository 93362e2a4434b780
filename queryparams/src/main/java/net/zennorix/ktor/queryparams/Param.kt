/*
 * Describes one request parameter by its route, its actions and a receiver that extracts its
 * value; replaceBy swaps it in the owning registry.
 */
package net.zennorix.ktor.queryparams

import io.ktor.http.Parameters
import io.ktor.server.application.ApplicationCall

data class Param<T>(
    val name: String,
    val context: RouteContext,
    val actions: List<ParamAction>,

    val receiver: (call: ApplicationCall, parameters: Parameters) -> T
) {
    fun <R> replaceBy(p: Param<R>) = context.plugin.replaceParam(this, p)

    fun withAction(action: ParamAction): Param<T> = withRule(action, receiver)
}
