/*
 * Wraps one delayed task with an absolute deadline in epoch milliseconds; the owning service
 * orders, runs and cancels it.
 */
package com.melvavio.service.timeOut;

/**
 * 超时任务实体
 */
public class TimeOutProcessJob implements TimeOutJob {
  private TimeOutSimpleService timeOutService;
  private long time;
  private Runnable runnable;

  public TimeOutProcessJob(TimeOutSimpleService timeOutService, long second, Runnable runnable) {
    this.timeOutService = timeOutService;
    // E.g. 5 seconds at clock 1000 gives 6000; zero or negative seconds are due at once.
    this.time = second*1000 + System.currentTimeMillis();
    this.runnable = runnable;
  }

  @Override
  public boolean cancel() {
    return timeOutService.cancel(this);
  }

  public long getTimeOut() {
    return time;
  }

  public long getLeftTime() {
    return time - System.currentTimeMillis();
  }

  public void run() {
    runnable.run();
  }
}
