package com.calvitia.magicbrush.net.common;

/** superclass for releasing threads.
 * finalize marks the thread as released
 *
 */
public class ReleasingThread extends Thread
{
  boolean released = false;

  public void release()
  {
    released = true;
  }

  /**
   * This runs only when the collector reclaims the thread, so release may come late or never.
   */
  @Override
  protected void finalize() throws Throwable {
    release();
    // call super finalize
    super.finalize();
  }

}
