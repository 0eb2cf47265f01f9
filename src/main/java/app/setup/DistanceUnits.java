package app.setup;

/**
 * Holds a distance value and its unit.
 */
public class DistanceUnits {
  /**
   * Holds the distance
   */
  public String value = "0";
  /**
   * With the default value, this means zero kilometres.
   */
  public String unit = "km";
}
