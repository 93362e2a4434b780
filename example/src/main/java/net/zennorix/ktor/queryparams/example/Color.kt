/*
 * Values the /items color parameter accepts, by exact constant name.
 */
package net.zennorix.ktor.queryparams.example

enum class Color { RED, GREEN, BLUE }
