package io.reactivex.rxkotlin

import sb.g_2

class r_2(private val a: (Any) -> Any) : g_2<Any> {
    override fun accept(t: Any) {
        a(t)
    }
}
