package app.setup;

/**
 * Holds two timestamps and a flag.
 */
public class TimingState {
  /**
   * Timestamps start at zero and the flag starts false.
   */
  public long lastUpdate = 0l;

  public long lastSync = 0l;

  public boolean enabled = false;
}
