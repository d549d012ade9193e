/*
 * Joins java.util.Set, PersistentCollection and sa.a_2 into one set type.
 */
package collections.persistent;

public interface PersistentSet extends java.util.Set, PersistentCollection, sa.a_2 {
}
