/*
 * Joins java.util.Collection and sa.a_2 into one shared base type.
 */
package collections.persistent;

public interface PersistentCollection extends java.util.Collection, sa.a_2 {
}
