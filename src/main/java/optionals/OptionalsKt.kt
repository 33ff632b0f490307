/*
 * Extension helpers that turn a java.util.Optional into a sequence, list, set, nullable value or
 * fallback value, each giving one element when present and none otherwise.
 */
package optionals

import java.util.Optional

/**
 * 支持 Java 8 及以上的扩展方法
 */
fun <T> Optional<out T>.asSequence(): Sequence<T> {
    return if (isPresent) sequenceOf(get()) else emptySequence()
}

fun <T> Optional<out T>.orDefault(o: T): T {
    return if (isPresent) get() else o
}

/**
 * The lambda is invoked only when the Optional is empty.
 */
fun <T> Optional<out T>.orDefaultFrom(defaultValue: () -> T): T {
    return if (isPresent) get() else defaultValue.invoke()
}

fun <T> Optional<T>.orNull(): T? {
    return orElse(null)
}

/**
 * Returns the same destination, so calls can be chained.
 */
fun <T, C: MutableCollection<in T>> Optional<T>.addTo(destination: C): C {
    if (isPresent) destination.add(get())
    return destination
}

fun <T> Optional<out T>.toList(): List<T> {
    return if (isPresent) listOf(get()) else emptyList()
}

fun <T> Optional<out T>.toSet(): Set<T> {
    return if (isPresent) setOf(get()) else emptySet()
}
