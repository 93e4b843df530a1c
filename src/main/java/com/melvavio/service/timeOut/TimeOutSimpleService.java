/*
 * Runs delayed tasks in one loop: add queues a job ordered by deadline, and run waits on a shared
 * lock until the earliest deadline passes, then removes that job and runs it outside the lock. The
 * queue is guarded by that lock in add, run and cancel.
 */
package com.melvavio.service.timeOut;

import com.melvavio.service.common.BaseServiceRun;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 简单的超时服务
 */
public class TimeOutSimpleService extends BaseServiceRun implements TimeOutService {
  private final static Logger logger = LoggerFactory.getLogger(TimeOutSimpleService.class);
  private final Object lock = new Object();
  private PriorityQueue<TimeOutProcessJob> priorityQueue = new PriorityQueue<>(10, Comparator.comparingLong(TimeOutProcessJob::getTimeOut));

  public TimeOutSimpleService() {
    super("time out service");
  }

  @Override
  public TimeOutJob add(long second, Runnable runnable) {
    TimeOutProcessJob timeOutJob = new TimeOutProcessJob(this, second, runnable);
    logger.info("add process after {}", second);
    synchronized (lock) {
      priorityQueue.add(timeOutJob);
      // Notify only when the new job became the head, so a waiting loop recomputes its wait for
      // the earlier deadline.
      if(timeOutJob == priorityQueue.peek()) {
        logger.info("start notify");
        lock.notify();
        logger.info("notify end");
      }
    }
    return timeOutJob;
  }

  protected void run() {
    logger.info("time out service start");
    while (!Thread.currentThread().isInterrupted()) {
      try {
        TimeOutProcessJob timeOutJob;
        synchronized (lock) {
          timeOutJob = priorityQueue.peek();
          if(null == timeOutJob) {
            logger.info("no time out job");
            lock.wait();
            continue;
          }
          long wait = timeOutJob.getLeftTime();
          if(wait > 0) {
            logger.info("wait time out job[{}]", wait);
            lock.wait(wait);
            // Re-read the head after waking, since add may have put an earlier job first.
            continue;
          }
          timeOutJob = priorityQueue.remove();
        }
        logger.info("do time out job ... ");
        // Runs outside the lock so a slow job does not block add or cancel; a RuntimeException is
        // logged and the loop continues.
        timeOutJob.run();
      } catch (RuntimeException e) {
        logger.error("time out job error", e);
      } catch (InterruptedException e) {
        logger.info("time out service stop!");
        return;
      }
    }
  }

  @Override
  public boolean cancel(TimeOutJob job) {
    if(job instanceof TimeOutProcessJob) {
      synchronized (lock) {
        return priorityQueue.remove(job);
      }
    }
    return false;
  }
}
