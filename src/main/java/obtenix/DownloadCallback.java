package obtenix;

/**
 * Receives "finish" or "error" when a download ends.
 */
public interface DownloadCallback {
    void OnBackResult(Object result);
}
