/*
 * Runs the subclass's run() on a new thread named after the service. stop() only interrupts that
 * thread, so start() must be called first.
 */
package com.melvavio.service.common;

/**
 * 服务运行基类：在以服务名命名的线程中运行
 */
public abstract class BaseServiceRun {
  private final String name;
  private Thread thread;

  public BaseServiceRun(String name) {
    this.name = name;
  }

  protected abstract void run();

  /**
   * 启动服务线程
   */
  public void start() {
    thread = new Thread(this::run, name);
    thread.start();
  }

  /**
   * 中断服务线程
   */
  public void stop() {
    thread.interrupt();
  }
}
