package app.setup;

/**
 * The two systems of measurement that distances are shown in.
 */
public class MeasurementSystem {
  /**
   * Both instances are created when the class loads and can be reassigned.
   */
  public static MeasurementSystem imperial = new MeasurementSystem();
  public static MeasurementSystem metric = new MeasurementSystem();
}
