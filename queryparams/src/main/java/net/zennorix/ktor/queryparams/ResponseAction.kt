/*
 * Marks the entries a Response keeps in its actions list.
 */
package net.zennorix.ktor.queryparams

/**
 * Declares no members, so any type can implement it.
 */
interface ResponseAction
