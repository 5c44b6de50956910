package app.sync;

import handler.Handler2;

public interface Channel
{
  void setHandler(Handler2 h);
  Handler2 getHandler();
  /**
   * The interface fixes no unit for this timeout value.
   */
  long getTimeout();
  boolean isOpen();
}
