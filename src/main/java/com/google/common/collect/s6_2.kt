/*
 * Provides a MutableIterator with two modes, chosen by the constructor and kept in kind. Kind 0
 * walks a LinkedListMultimap's node chain from head and yields each distinct key once, throwing
 * when the owner's modCount changes. Kind 1 scans the indexed slots of an a_2 and yields the
 * SuspendBlock's result for each slot that holds a live key and a non-null value. The two modes
 * give the fields different meanings: expectedModCount is a modification count in kind 0 but a
 * slot index in kind 1, and next and lastReturned hold nodes in kind 0 but a key and a value in
 * kind 1.
 */
package com.google.common.collect

import com.google.common.base.Preconditions
import functions.SuspendBlock
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class s6_2 : MutableIterator<Any?> {
    /**
     * Every method branches on this value.
     */
    val kind: Int
    var expectedModCount = 0
    val owner: Any
    val delegate: Any
    var next: Any? = null
    var lastReturned: Any? = null

    constructor(owner: LinkedListMultimap<*, *>) {
        kind = 0
        this.owner = owner
        // Holds the keys already returned, sized to the owner's key count.
        delegate =
            Sets.newHashSetWithExpectedSize<Any?>(owner.keySet().size)
        next = owner.head
        expectedModCount = owner.modCount
    }

    constructor(owner: kotlinx.coroutines.debug.internal.a_2, firstValueIterator: SuspendBlock) {
        kind = 1
        this.owner = owner
        delegate = firstValueIterator
        // Starts at -1 so that the first advance() moves to slot 0.
        expectedModCount = -1
        advance()
    }

    /**
     * Steps the index forward until it reaches owner.a or finds a slot whose reference in d has a
     * non-null referent and whose value in e is non-null. At the bound it returns without changing
     * next or lastReturned.
     */
    fun advance() {
        var lastValue: Any? = null
        do {
            expectedModCount++
            if (expectedModCount >= (owner as kotlinx.coroutines.debug.internal.a_2).a) {
                return
            }
            val ref: kotlinx.coroutines.debug.internal.l_2? =
                (owner as kotlinx.coroutines.debug.internal.a_2).d.get(expectedModCount)
            if (ref == null) {
                // allocation hasn't happened for that slot yet
                continue
            } else {
                // allocation has happened but value null means that there is no value for the specified key
                val key: Any = ref.get() ?: continue
                next = key
                lastValue = (owner as kotlinx.coroutines.debug.internal.a_2).e.get(expectedModCount)
                // An m_2 value is replaced by its a field; if that is null, scanning goes on.
                if (lastValue is kotlinx.coroutines.debug.internal.m_2) {
                    lastValue = (lastValue).a
                }
            }
        } while (lastValue == null)
        this.lastReturned = lastValue
    }

    /**
     * In kind 1 there is more only while the index is below owner.a, and advance() stops below
     * that bound only on a found pair.
     */
    override fun hasNext(): Boolean {
        return when (kind) {
            0 -> {
                if ((owner as LinkedListMultimap<*, *>).modCount != expectedModCount) {
                    throw ConcurrentModificationException()
                } else {
                    return this.next != null
                }
            }
            else -> expectedModCount < (owner as kotlinx.coroutines.debug.internal.a_2).a
        }
    }

    override fun next(): Any? {
        when (kind) {
            0 -> {
                if ((owner as LinkedListMultimap<*, *>).modCount != expectedModCount) {
                    throw ConcurrentModificationException()
                } else {
                    if (this.next == null) {
                        throw NoSuchElementException()
                    }
                    lastReturned = this.next
                    val key: Any? = (lastReturned as u6_2).a
                    val visited: MutableSet<Any?> = delegate as MutableSet<Any?>
                    visited.add(key)
                    // Skips later nodes whose key is already in visited, since add returns false
                    // for duplicates. Example: keys A, B, A, C yield A, B, C.
                    do {
                        this.next = (next as u6_2).c
                    } while (next != null && !visited.add((next as u6_2).a))
                    // Returns the key, while lastReturned keeps the node for remove().
                    return ((lastReturned)as u6_2).a
                }
            }
            else -> {
                if (expectedModCount >= (owner as kotlinx.coroutines.debug.internal.a_2).a) {
                    throw NoSuchElementException()
                } else {
                    val key: Any = this.next!!
                    val value: Any = lastReturned!!
                    // The pair comes from the previous advance(); calling advance() afterward
                    // readies the next pair for hasNext().
                    val result: Any? =
                        (delegate as SuspendBlock).invoke(key, value)
                    advance()
                    return result
                }
            }
        }
    }

    override fun remove() {
        when (kind) {
            0 -> {
                if ((owner as LinkedListMultimap<*, *>).modCount != expectedModCount) {
                    throw ConcurrentModificationException()
                }
                // Throws IllegalStateException when next() has not run since the last remove().
                Preconditions.checkState(lastReturned != null, "no calls to next() since the last call to remove()")
                (owner as LinkedListMultimap<*, *>).removeAllNodes((lastReturned as u6_2).a)
                lastReturned = null
                // Resyncs with the owner so that this iterator's own removal does not trip the
                // modification check.
                expectedModCount = (owner as LinkedListMultimap<*, *>).modCount
            }
            else -> throw UnsupportedOperationException("not implemented")
        }
    }
}
