package app.ui;

/**
 * Lambda style action.
 */
public interface ActionCallback {
  /**
   * Single abstract method, so a lambda can supply the action.
   */
  void execute();
}
