package app.persistent

import java.io.Serializable

class PersistentSet<E>(
    private val backing: PersistentHashMap<E, *>
) : AbstractMutableSet<E>(), Serializable {
    constructor() : this(PersistentHashMap<E, Nothing>())

    // Freezes the backing map; an empty set is swapped for the shared empty instance.
    fun build(): Set<E> {
        backing.build()
        return if (size > 0) this else EMPTY
    }

    /**
     * Checked before delegating so a built set rejects the call even when elements is empty and
     * the inherited loop would never reach the backing map.
     */
    override fun addAll(elements: Collection<E>): Boolean {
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

    override fun add(element: E): Boolean = backing.put(element) >= 0

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.iterator()

    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    private companion object {
        private val EMPTY = PersistentSet(PersistentHashMap.empty<Nothing, Nothing>())
    }
}
