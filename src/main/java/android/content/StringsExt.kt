/*
 * Builds random alphanumeric strings by drawing characters from a lazily built pool of letters and
 * digits.
 */
package android.content

import kotlin.random.Random

private val charPool: List<Char> by lazy { ('a'..'z') + ('A'..'Z') + ('0'..'9') }

/**
 * The length is fixed at maxSize - minSize + 1, not random, so 1..5 gives five characters; when
 * maxSize < minSize the string is empty.
 */
fun randomPlaceholder(minSize: Int = 1, maxSize: Int) = (minSize..maxSize)
    .map { Random.nextInt(0, charPool.size) }
    .map(charPool::get)
    .joinToString("")
