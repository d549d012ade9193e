/*
 * Each log call becomes a new LogEvent, stamped with the current time and the calling thread's
 * name, and is appended to the shared queue. The logger's name is read once in the constructor and
 * reused after that.
 */
package logging;

import ic.f_2;

import java.util.Queue;

import kc.k_2;

// Logger that records every call as an event in a queue; all levels are enabled.
public class QueueLogger extends kc.d_2 {
  public k_2 logger;
  public String loggerName;
  public Queue eventQueue;

  public QueueLogger(k_2 logger, Queue eventQueue) {
    super();
    this.logger = logger;
    // Read once here; h() and every event use this cached value.
    this.loggerName = logger.j();
    this.eventQueue = eventQueue;
  }

  @Override
  public boolean a() {
    return true;
  }

  @Override
  public boolean b() {
    return true;
  }

  @Override
  public boolean c() {
    return true;
  }

  @Override
  public boolean d() {
    return true;
  }

  @Override
  public boolean e() {
    return true;
  }

  @Override
  public String h() {
    return this.loggerName;
  }

  @Override
  public void i(LogLevel level, f_2 marker, String message, Object[] arguments, Throwable t) {
    LogEvent event = new LogEvent();
    event.setTimestamp(System.currentTimeMillis());
    event.setLevel(level);
    event.setLogger(logger);
    event.setLoggerName(loggerName);
    if (marker != null) {
      event.addMarker(marker);
    }
    event.setMessage(message);
    // Taken at call time, so it names the thread that logged, not a thread that later drains the
    // queue.
    event.setThreadName(Thread.currentThread().getName());
    event.setArguments(arguments);
    event
            .setThrowable(t);
    this.eventQueue.add(event);
  }
}
