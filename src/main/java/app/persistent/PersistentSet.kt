/*
 * Adapts a MapBuilder's keys into a mutable Set. Membership, size, removal and iteration all pass
 * straight to the backing map, and build() freezes that map before handing the set out.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.persistent

import java.io.Serializable
import kotlin.collections.builders.MapBuilder

class PersistentSet<E>(
    private val backing: MapBuilder<E, *>
) : AbstractMutableSet<E>(), Serializable {
    constructor() : this(MapBuilder<E, Nothing>())

    // Freezes the backing map; an empty set is swapped for the shared empty instance.
    fun build(): Set<E> {
        backing.build()
        return if (size > 0) this else EMPTY
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // Checking mutability first makes the call fail on a frozen set even when elements is
        // empty, since the inherited addAll would then call add zero times.
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    /**
     * addKey returns a negative index when the key was already present, so only a newly inserted
     * key reports true.
     */
    override fun add(element: E): Boolean = backing.addKey(element) >= 0

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun remove(element: E): Boolean = backing.removeKey(element)

    private companion object {
        private val EMPTY = PersistentSet(MapBuilder.Empty)
    }
}
