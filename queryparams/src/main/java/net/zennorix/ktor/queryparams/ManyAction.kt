/*
 * Stateless singleton ParamAction with no members, usable as a marker in a parameter's actions.
 */
package net.zennorix.ktor.queryparams

object ManyAction : ParamAction
