/*
 * Task contract: tag, label and description strings, a start call, and dispatch of a coded Request
 * through a Dispatcher.
 */
package app.task;

import app.Dispatcher;
import app.request.Request;

public interface Task {

  String getTag();
  String getLabel();
  String getDescription();

  void start();

  void dispatch(int requestCode, Request request, Dispatcher dispatcher);

}
