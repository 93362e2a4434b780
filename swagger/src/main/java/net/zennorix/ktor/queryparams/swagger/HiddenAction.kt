package net.zennorix.ktor.queryparams.swagger

import net.zennorix.ktor.queryparams.ParamAction

/**
 * Stateless marker that leaves the parameter out of the document.
 */
object HiddenAction : ParamAction
