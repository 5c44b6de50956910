/*
 * Contract for an object with a replaceable handler, a timeout and an open flag.
 */
package app.sync;

import handler.Handler;

public interface Channel
{
  void setHandler(Handler handler);
  Handler getHandler();
  long getTimeout();
  boolean isOpen();
}
