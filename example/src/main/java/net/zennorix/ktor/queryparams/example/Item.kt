package net.zennorix.ktor.queryparams.example

import java.math.BigDecimal

/**
 * The /items answer: each parsed query parameter.
 */
data class Item(
    val limit: Int,
    val tags: List<Int?>,
    val day: String?,
    val price: BigDecimal?,
    val flag: Boolean?,
    val color: Color?
)
