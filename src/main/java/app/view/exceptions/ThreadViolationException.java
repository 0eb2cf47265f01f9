package app.view.exceptions;

/**
 * Thrown when a view interaction happens off the UI thread.
 */
public class ThreadViolationException extends RuntimeException {
    public ThreadViolationException(String message) {
        super(message);
    }
}
