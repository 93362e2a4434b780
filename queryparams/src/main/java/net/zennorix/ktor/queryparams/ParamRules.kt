package net.zennorix.ktor.queryparams

import io.ktor.http.Parameters
import io.ktor.http.parametersOf
import io.ktor.server.application.ApplicationCall
import java.math.BigDecimal
import java.time.LocalDate

/**
 * An absent value throws RequiredParameterNotSpecifiedException.
 */
fun <T> Param<T?>.required(): Param<T> = withRule(RequiredAction) { call, parameters ->
    receiver(call, parameters) ?: throw RequiredParameterNotSpecifiedException(name)
}

/**
 * Every value given for the name, each through this param's receiver.
 */
fun <T> Param<T>.many(): Param<List<T>> = withRule(ManyAction) { call, parameters ->
    parameters.getAll(name).orEmpty().map { receiver(call, parametersOf(name, it)) }
}

fun Param<String?>.int(): Param<Int?> = parsed(Int::class.java) { it.toInt() }

fun Param<String?>.boolean(): Param<Boolean?> = parsed(Boolean::class.java) { it.toBooleanStrict() }

/**
 * ISO yyyy-MM-dd.
 */
fun Param<String?>.date(): Param<LocalDate?> = parsed(LocalDate::class.java) { LocalDate.parse(it) }

fun Param<String?>.decimal(): Param<BigDecimal?> = parsed(BigDecimal::class.java) { BigDecimal(it) }

/**
 * Takes each constant's toString(), as the OpenAPI document lists them.
 */
inline fun <reified E : Enum<E>> Param<String?>.enum(): Param<E?> =
    withRule(TypeAction(E::class.java)) { call, parameters ->
        receiver(call, parameters)?.let { value ->
            enumValues<E>().firstOrNull { it.toString() == value } ?: throw EnumParseException(name, E::class.java, value)
        }
    }

/**
 * Absent stays null.
 */
private fun <R> Param<String?>.parsed(type: Class<R>, parse: (String) -> R): Param<R?> =
    withRule(TypeAction(type)) { call, parameters ->
        receiver(call, parameters)?.let {
            try {
                parse(it)
            } catch (e: Exception) {
                throw ArgumentParseException(name, it, cause = e)
            }
        }
    }

/**
 * Copies this param with the action added, reading through newReceiver, and swaps the copy in.
 */
@PublishedApi
internal fun <T, R> Param<T>.withRule(
    action: ParamAction,
    newReceiver: (call: ApplicationCall, parameters: Parameters) -> R
): Param<R> {
    val newParam = Param(name, context, actions + action, newReceiver)
    replaceBy(newParam)
    return newParam
}
