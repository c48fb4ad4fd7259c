/*
 * Holds shared logging settings: a timestamp format with milliseconds, a single-thread executor
 * and a minimum level, whose severities are ordered by numeric value.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Logger {


  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
  public static ExecutorService executor = Executors.newSingleThreadExecutor();
  public static LogLevel minLevel = LogLevel.VERBOSE;

  static {
    new HashMap<>();
  }

  public enum LogLevel {
    /**
     * Severity values run from 2 to 7, rising in declaration order.
     */
    VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6), ASSERT(7);

    public int value;

    LogLevel(int value) {
      this.value = value;
    }

  }



}
