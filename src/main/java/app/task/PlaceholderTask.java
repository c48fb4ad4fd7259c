/*
 * A task stub whose run always fails, because throw null raises a NullPointerException.
 */
package app.task;

public class PlaceholderTask extends BaseTask {

  @Override public void run() {
    throw null;
  }

}
