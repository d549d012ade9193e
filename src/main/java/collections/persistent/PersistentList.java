/*
 * The default subList returns a view that reads through to the backing list by offset rather than
 * copying its elements.
 */
package collections.persistent;

public interface PersistentList extends java.util.List, PersistentCollection, sa.a_2 {
  default PersistentList subList(int start, int end) {
    return new PersistentSubList(this, start, end);
  }

  // View over the range [start, end) of a backing list
  final class PersistentSubList extends ca.d_2 implements PersistentList {
    public int size;
    public final PersistentList list;
    public final int start;
    public final int end;

    public PersistentSubList(PersistentList list, int start, int end) {
      this.list = list;
      this.start = start;
      this.end = end;
      // Called once the fields are set, with the bounds and the backing list's size; size is then
      // end minus start.
      o0.d_2.c(start, end, this.list.size());
      this.size = end - start;
    }

    public int c() {
      return this.size;
    }

    public Object get(int index) {
      o0.d_2.a(index, this.size);
      return this.list.get(this.start + index);
    }

    public PersistentList subList(int start, int end) {
      o0.d_2.c(start, end, this.size);
      // Shifts by this view's start so a nested view indexes the original list directly: a view
      // over [2,8) asked for (1,4) covers [3,6).
      int offset = this.start;
      return new PersistentSubList(this.list, start + offset, offset + end);
    }
  }
}
