/*
 * Declares a java.util.List type that also carries sa.a_2.
 */
package collections;

public interface ExtendedList extends java.util.List, sa.a_2 {
}
