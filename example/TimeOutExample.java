/*
 * Starts a service, schedules jobs due in 2, 1 and 0 seconds, prints the results of cancelling the
 * 1-second job twice, then stops the service.
 */
import com.melvavio.service.timeOut.TimeOutJob;
import com.melvavio.service.timeOut.TimeOutSimpleService;

/**
 * 超时服务示例：扮演后端中调用超时服务的代码
 */
public class TimeOutExample {
  public static void main(String[] args) throws Exception {
    TimeOutSimpleService service = new TimeOutSimpleService();
    service.start();
    service.add(2, () -> System.out.println("job of 2 s ran"));
    TimeOutJob job = service.add(1, () -> System.out.println("cancelled job ran"));
    service.add(0, () -> System.out.println("job of 0 s, added last, ran"));
    System.out.println("cancel: " + job.cancel() + ", again: " + service.cancel(job));
    // 2500 ms is longer than the 2-second delay, so that job has time to run before stop.
    Thread.sleep(2500);
    service.stop();
  }
}
