/*
 * Reads server, branding and social settings from string and integer resources once, through
 * AppController's context, when the class is first used. Static initializers run in the order
 * written, so AppController.getInstance() must already return an instance with a base context
 * before any field here is touched, or class loading fails. The three URL pieces are joined into
 * baseUrl, which PasscodeSubmitListener extends with a path.
 */
package app.listeners;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.AppController;

/**
 * AppConfig
 */
@SuppressWarnings("WeakerAccess")
public class AppConfig {
    // retrieve server params
    public static final String apiProtocol = AppController.getInstance().getBaseContext().getString(R.string.api_protocol);
    public static final String apiHost = AppController.getInstance().getBaseContext().getString(R.string.api_host);
    /**
     * apiProtocol, apiHost and apiPath are concatenated verbatim with no separator, so each
     * resource must carry its own punctuation; PasscodeSubmitListener then appends a path that
     * begins with a slash.
     */
    public static final String apiPath = AppController.getInstance().getBaseContext().getString(R.string.api_path);

    // configure URL endpoint
    @SuppressWarnings("WeakerAccess")
    public static final String baseUrl = apiProtocol + apiHost + apiPath;

    // appName
    public static final String appName = AppController.getInstance().getBaseContext().getString(R.string.app_name);

    // looked up but not kept
    static {
        AppController.getInstance().getBaseContext().getString(R.string.about_url);
        AppController.getInstance().getBaseContext().getString(R.string.privacy_url);
        AppController.getInstance().getBaseContext().getString(R.string.terms_url);
    }

    public static final Integer organizationId = AppController.getInstance().getResources().getInteger(R.integer.organization_id);

    public static final String hashtag = AppController.getInstance().getBaseContext().getString(R.string.my_hashtag);

    // looked up but not kept
    static {
        AppController.getInstance().getBaseContext().getString(R.string.my_facebook_mention);
    }
    public static final String twitterMention = AppController.getInstance().getBaseContext().getString(R.string.my_twitter_mention);

    // basic networking configuration
    public static final Integer timeoutMs = 15000;
    public static final Integer retryCount = 2;
}
