/*
 * Represents content of zero length: a() reports LENGTH boxed as a Long, and every EmptyContent
 * equals every other and shares one fixed hash code, so INSTANCE can stand for all.
 */
package app.content;

public final class EmptyContent extends J9.d_2.b_2 {
  @Override
  public final Long a() {
    return LENGTH;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof EmptyContent)) return false;
    return true;
  }

  public final int hashCode() {
    return 1450860306;
  }

  public final String toString() {
    return "EmptyContent";
  }

  public static final EmptyContent INSTANCE = new EmptyContent();

  public static final long LENGTH = 0L;

}
