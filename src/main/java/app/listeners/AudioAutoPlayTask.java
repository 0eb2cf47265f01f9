/*
 * Starts playback of an embedded SoundCloud player inside the place description WebView;
 * PlaceWebViewClient posts it with a one-second delay after the page finishes loading.
 */
package app.listeners;

/**
 * Autoplays audio if autoplay is on in SoundCloud widget
 */
public final class AudioAutoPlayTask implements Runnable {
    public final PlaceWebViewClient pageClient;
    public AudioAutoPlayTask(final PlaceWebViewClient pageClient) {
        this.pageClient = pageClient;
    }
    @Override
    public final void run() {
        // Takes the first iframe inside the first element with class bribera-audio-embed and calls
        // play on its SC.Widget; the try/catch stops a missing element or SC object from raising a
        // page error.
        String autoPlayScript = "try { " +
                "var iframe = document.getElementsByClassName('bribera-audio-embed')[0].getElementsByTagName('iframe')[0]; " +
                "if (iframe != undefined) { " +
                "var widget = SC.Widget(iframe); " +
                "widget.play(); " +
                "} " +
                "} " +
                "catch (error) {" +
                "}";
        // runs this script in the webview
        pageClient.placeActivity.descriptionWebView.evaluateJavascript(autoPlayScript, null);
    }
}
