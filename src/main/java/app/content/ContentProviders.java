/*
 * Holds five shared instances, each created once when the class loads, and exposes each through a
 * matching static getter that returns the same object as its public field.
 */
package app.content;

public abstract class ContentProviders {

  public static final F9.a_2 first = new F9.a_2();
  public static final F9.a_2 second = new F9.a_2();
  public static final F9.a_2 third = new F9.a_2();
  public static final F9.a_2 fourth = new F9.a_2();
  public static final F9.a_2 fifth = new F9.a_2();

  public static final F9.a_2 getFirst() {
    return first;
  }

  public static final F9.a_2 getFourth() {
    return fourth;
  }

  public static final F9.a_2 getSecond() {
    return second;
  }

  public static final F9.a_2 getThird() {
    return third;
  }

  public static final F9.a_2 getFifth() {
    return fifth;
  }
}
