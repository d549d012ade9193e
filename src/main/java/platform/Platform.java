/*
 * Platform values are singletons compared by type: each final class treats any instance of itself
 * as equal, returns a fixed hash code and gives its name from toString. Only Android and Ios are
 * exposed as interface constants, while Desktop and Web are reached through their own INSTANCE
 * fields.
 */
package platform;

public interface Platform {
  /** The names that the app's code compares against. */
  Platform ANDROID = Android.INSTANCE;
  Platform IOS = Ios.INSTANCE;

  final class Android implements Platform {
    public static final Android INSTANCE = new Android();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      // Because the class is final, instanceof matches only this class, so a second Android object
      // still equals INSTANCE.
      if (!(o instanceof Android)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // A constant keeps equal objects hashing alike, as equals requires.
      return -1691167949;
    }

    @Override
    public String toString() {
      // Returned as-is, with no prefix or instance detail, so logs and string checks see only the
      // name.
      return "Android";
    }
  }

  final class Ios implements Platform {
    public static final Ios INSTANCE = new Ios();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof Ios)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -2000603439;
    }

    @Override
    public String toString() {
      return "Ios";
    }
  }

  final class Desktop implements Platform {
    public static final Desktop INSTANCE = new Desktop();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof Desktop)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 727330016;
    }

    @Override
    public String toString() {
      return "Desktop";
    }
  }

  final class Web implements Platform {
    public static final Web INSTANCE = new Web();

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof Web)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -2000590312;
    }

    @Override
    public String toString() {
      return "Web";
    }
  }
}
