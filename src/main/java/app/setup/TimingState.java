package app.setup;

/**
 * When a timed view started and stopped, and whether it is still running.
 */
public class TimingState {
  /**
   * Times start at zero and running starts false.
   */
  public long startTime = 0l;

  public long stopTime = 0l;

  public boolean running = false;
}
