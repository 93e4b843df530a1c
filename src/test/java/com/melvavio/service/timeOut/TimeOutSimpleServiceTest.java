/*
 * Each test gets a new instance, so a service is started before it and stopped after it. Jobs
 * record into a list, which the test checks after sleeps.
 */
package com.melvavio.service.timeOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 超时服务测试
 */
public class TimeOutSimpleServiceTest {
  private final TimeOutSimpleService service = new TimeOutSimpleService();
  /**
   * Jobs add to the list on the worker while the test thread reads it, so it must be a
   * copy-on-write list.
   */
  private final List<Object> done = new CopyOnWriteArrayList<>();

  @Before
  public void start() {
    service.start();
  }

  @After
  public void stop() {
    service.stop();
  }

  @Test
  public void runsJobsOnWorkerInDeadlineOrderNeverBefore() throws Exception {
    long begin = System.currentTimeMillis();
    // The next two jobs are still expected to record, so one failing job must not stop the worker.
    service.add(0, () -> { throw new IllegalStateException("job failed"); });
    service.add(1, () -> done.add(System.currentTimeMillis() - begin >= 1000));
    // This job is added after the 1 s job but is due at 0, so it runs first. It records the
    // worker's name.
    service.add(0, () -> done.add(Thread.currentThread().getName()));
    // At 500 ms only the jobs due at 0 have run. By 1500 ms the 1 s job has also run and shows it
    // waited at least 1000 ms.
    Thread.sleep(500);
    assertEquals(Arrays.asList("time out service"), done);
    Thread.sleep(1000);
    assertEquals(Arrays.asList("time out service", true), done);
  }

  @Test
  public void cancelsOnlyWaitingJobsOfThisService() throws Exception {
    TimeOutJob waiting = service.add(1, () -> done.add("cancelled"));
    TimeOutJob ran = service.add(0, () -> done.add("ran"));
    assertTrue(waiting.cancel());
    assertFalse(service.cancel(waiting));
    // A job that add never returned is not found, so cancel is expected to return false.
    assertFalse(service.cancel(() -> true));
    Thread.sleep(1500);
    assertFalse(ran.cancel());
    assertEquals(Arrays.asList("ran"), done);
  }

  @Test
  public void stopEndsWorkerAndDropsWaitingJobs() throws Exception {
    service.add(0, () -> done.add(Thread.currentThread()));
    service.add(1, () -> done.add("after stop"));
    Thread.sleep(200);
    // The 0 s job has stored the worker thread. Stopping must end it within 1.5 s and keep the 1 s
    // job from ever running.
    service.stop();
    Thread worker = (Thread) done.get(0);
    worker.join(1500);
    assertFalse(worker.isAlive());
    assertEquals(1, done.size());
  }
}
