/*
 * Change operations such as addAt, plus, minusAll, setAt and removeAt each declare a
 * PersistentVector result. builder() gives a List-shaped builder whose build() returns a vector,
 * and removeIf takes its predicate as an ra.l_2.
 */
package collections.persistent;

import java.util.Collection;

import ra.l_2;

public interface PersistentVector extends PersistentList, PersistentCollection {
  PersistentVector addAt(int index, Object element);

  PersistentVector plus(Object element);

  PersistentVector plusAll(Collection elements);

  PersistentVectorBuilder builder();

  PersistentVector removeIf(l_2 predicate);

  PersistentVector minus(Object element);

  PersistentVector minusAll(Collection elements);

  PersistentVector setAt(int index, Object element);

  PersistentVector removeAt(int index);

  interface PersistentVectorBuilder extends java.util.List, java.util.Collection, sa.b_2, sa.d_2 {
    PersistentVector build();
  }
}
