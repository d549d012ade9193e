/*
 * A mutable event record filled in one field at a time through setters; only level and logger have
 * getters, and the other fields are read as public fields.
 */
package logging;

import ic.f_2;

import java.util.ArrayList;
import java.util.List;

import kc.k_2;

public class LogEvent implements LoggedEvent {
  public LogLevel level;
  /**
   * Stays null until the first non-null marker is added.
   */
  public List markers;
  public k_2 logger;
  public String loggerName;
  public String threadName;
  public String message;
  public Object[] arguments;
  public Throwable throwable;
  public long timestamp;

  public LogEvent() {}

  public void addMarker(f_2 marker) {
    if (marker == null) {
      return;
    }

    if (markers == null) {
      // Created lazily with room for two, so events without markers allocate no list.
      markers = new ArrayList<>(2);
    }

    markers.add(marker);
  }

  public LogLevel getLevel() {
    return this.level;
  }

  public k_2 getLogger() {
    return this.logger;
  }

  public void setArguments(Object[] arguments) {
    // Stores the caller's array itself, so later changes to that array show in the event.
    this.arguments = arguments;
  }

  public void setLevel(LogLevel level) {
    this.level = level;
  }

  public void setLogger(k_2 logger) {
    this.logger = logger;
  }

  public void setLoggerName(String loggerName) {
    this.loggerName = loggerName;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setThreadName(String threadName) {
    this.threadName = threadName;
  }

  public void setThrowable(Throwable throwable) {
    this.throwable = throwable;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
