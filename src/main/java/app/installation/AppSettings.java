/*
 * Holds app-wide branding and behavior settings as static finals, each read once from string, bool
 * or integer resources through the AppController singleton. Field initializers and static blocks
 * run top to bottom when the class is first used. AppController.getInstance() must therefore
 * already return an instance with a base context before any field here is touched, or class
 * initialization fails. Values stay fixed for the rest of the process. TourAdapter and
 * ThemedDialog read font paths and the name-alignment flag from here.
 */
package app.installation;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.AppController;

public class AppSettings {

  /**
   * Boolean.parseBoolean is true only for "true" in any letter case: "TRUE" gives true, while
   * "yes", "1" or an empty string give false, so a misspelled resource turns the flag off.
   */
  public static final Boolean isWhitelabel =
      Boolean.parseBoolean(AppController.getInstance().getBaseContext().getString(R.string.is_whitelabel));

  public static final Boolean transparentNavBar = Boolean.parseBoolean(AppController
                                                                           .getInstance()
                                                                           .getBaseContext()
                                                                           .getString(R.string.transparent_nav_bar));

  // Font asset paths
  public static final String primaryFont = AppController.getInstance().getBaseContext().getString(R.string.primary_font);
  /**
   * Font strings are asset paths: ThemedDialog passes primaryFont, secondaryFont and buttonFont to
   * Typeface.createFromAsset, and TourAdapter passes primaryFont, secondaryFont and
   * regularFontItalic to ViewUtils.loadTypeface.
   */
  public static final String primaryFontBold = AppController.getInstance()
                                                          .getBaseContext()
                                                          .getString(R.string.primary_font_bold);

  // Resources read in these blocks are not kept
  static {
    AppController.getInstance().getBaseContext().getString(R.string.primary_font_italic);
  }

  public static final String secondaryFont =
      AppController.getInstance().getBaseContext().getString(R.string.secondary_font);

  static {
    AppController.getInstance().getBaseContext().getString(R.string.secondary_font_bold);
    AppController.getInstance().getBaseContext().getString(R.string.secondary_font_italic);
  }

  public static final String mapMarkerFont = AppController.getInstance().getBaseContext().getString(R.string.map_marker_font);

  public static final String regularFont = AppController.getInstance().getBaseContext().getString(R.string.regular_font);

  static {
    AppController.getInstance().getBaseContext().getString(R.string.regular_font_bold);
  }

  public static final String regularFontItalic =
      AppController.getInstance().getBaseContext().getString(R.string.regular_font_italic);

  static {
    AppController.getInstance().getBaseContext().getString(R.string.regular_font_light);
    AppController.getInstance().getBaseContext().getString(R.string.regular_font_condensed);
    Boolean.parseBoolean(AppController
                             .getInstance()
                             .getBaseContext()
                             .getString(R.string.use_custom_webview_font));
    AppController.getInstance().getBaseContext().getString(R.string.webview_font);
  }

  public static final String customWebviewCss =
      AppController.getInstance().getBaseContext().getString(R.string.custom_webview_css);
  /**
   * Unlike the string-parsed flags, this value is read with getBoolean, so the resource must be
   * declared as a bool rather than a string.
   */
  public static final Boolean webviewLinkify =
      AppController.getInstance().getBaseContext().getResources().getBoolean(R.bool.webview_linkify);

  /**
   * An integer resource read through AppController's own getResources() instead of its base
   * context, so it needs no parsing.
   */
  public static final int buttonFontSize = AppController.getInstance()
                                                       .getResources()
                                                       .getInteger(R.integer.button_font_size);
  public static final String buttonFont = AppController.getInstance().getBaseContext().getString(R.string.button_font);

  public static final String textStartTour = AppController.getInstance()
                                                          .getBaseContext()
                                                          .getString(R.string.text_start_tour);
  public static final String textEndTour = AppController.getInstance()
                                                        .getBaseContext()
                                                        .getString(R.string.text_end_tour);
  public static final String textStartNavigation =
      AppController.getInstance().getBaseContext().getString(R.string.text_start_navigation);
  public static final String textEndNavigation =
      AppController.getInstance().getBaseContext().getString(R.string.text_end_navigation);

  /**
   * TourAdapter checks this to center the tour name and description in every row.
   */
  public static final Boolean tourListTourNameAlignCenter = Boolean.parseBoolean(
      AppController.getInstance().getBaseContext().getString(R.string.tour_list_tour_name_align_center));

  public static final Boolean enableShare = Boolean.parseBoolean(AppController
                                                                     .getInstance()
                                                                     .getBaseContext()
                                                                     .getString(R.string.enable_share));

  public static final Boolean mapAllowFreeRoam = Boolean.parseBoolean(AppController
                                                                          .getInstance()
                                                                          .getBaseContext()
                                                                          .getString(R.string.map_allow_free_roam));

  public static final Boolean mapShowHelp = Boolean.parseBoolean(AppController
                                                                     .getInstance()
                                                                     .getBaseContext()
                                                                     .getString(R.string.map_show_help));

  public static final Boolean mapShowHelpOnce = Boolean.parseBoolean(AppController
                                                                         .getInstance()
                                                                         .getBaseContext()
                                                                         .getString(R.string.map_show_help_once));

  public static final String mapShowHelpTitle =
      AppController.getInstance().getBaseContext().getString(R.string.map_show_help_title);

  public static final String mapShowHelpDesc =
      AppController.getInstance().getBaseContext().getString(R.string.map_show_help_desc);

  /**
   * Read with getBoolean like webviewLinkify, so it is declared as a bool resource.
   */
  public static final Boolean mapZoomToFirstPoint = AppController.getInstance().getBaseContext()
      .getResources().getBoolean(R.bool.map_zoom_to_first_point);

  static {
    Boolean.parseBoolean(AppController
                             .getInstance()
                             .getBaseContext()
                             .getString(R.string.tour_complete_show_message_from));
  }

  public static final Boolean shareUrl = Boolean.parseBoolean(AppController
                                                                  .getInstance()
                                                                  .getBaseContext()
                                                                  .getString(R.string.share_url));
}
