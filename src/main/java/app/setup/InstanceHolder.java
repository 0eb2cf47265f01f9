package app.setup;

/**
 * Holds two shared instances.
 */
public class InstanceHolder {
  /**
   * Both instances are created when the class loads and can be reassigned.
   */
  public static InstanceHolder defaultInstance = new InstanceHolder();
  public static InstanceHolder alternateInstance = new InstanceHolder();
}
