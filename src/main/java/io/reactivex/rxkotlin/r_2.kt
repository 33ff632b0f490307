/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding its result.
 */
package io.reactivex.rxkotlin

import io.reactivex.functions.Consumer

class r_2(private val a: (Any) -> Any) : Consumer<Any> {
    override fun accept(t: Any) {
        a(t)
    }
}
