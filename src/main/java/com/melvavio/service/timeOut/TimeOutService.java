package com.melvavio.service.timeOut;

/**
 * 超时服务接口
 */
public interface TimeOutService {
  /**
   * 增加定时器任务
   */
  TimeOutJob add(long second, Runnable runnable);

  /**
   * 取消任务
   */
  boolean cancel(TimeOutJob job);
}
