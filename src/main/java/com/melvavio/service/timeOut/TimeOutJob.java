package com.melvavio.service.timeOut;

/**
 * 超时任务
 */
public interface TimeOutJob {
  /**
   * 取消任务
   * @return true 成功 false 没在执行列表中
   */
  boolean cancel();
}
