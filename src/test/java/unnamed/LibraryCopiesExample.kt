package unnamed

import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ValueListFuture

/** The README's example: pieces of the library copies that run on a plain JVM. */
fun main() {
    // Both inputs are already done, so get() returns without blocking.
    val values = ValueListFuture.ListCollector(
        ImmutableList.of(Futures.immediateFuture("a"), Futures.immediateFuture("b")), true).get()
    // skipNulls drops the null part before values is joined.
    println(Joiner.on(", ").skipNulls().join("values", null, values))
    println(Joiner.on("&").withKeyValueSeparator('=').join(linkedMapOf("q" to "a+b", "n" to 2)))
    println(RegexPattern.compile("a+b").pattern() + " " + RegexPattern.isPcreLike())
    println(JsonBodyRequest().buildJson())
}
