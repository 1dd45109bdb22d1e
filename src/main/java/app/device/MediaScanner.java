/*
 * Scans one JPEG path. connection must be assigned before connect() is called, since
 * onMediaScannerConnected uses it to start the scan and onScanCompleted disconnects it.
 */
package app.device;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String path;
    private final String mimeType;
    MediaScannerConnection connection;
    MediaScanner(final String path) {
        this.path = path;
        this.mimeType = "image/jpeg";
    }

    @Override
    public final void onMediaScannerConnected() {
        this.connection.scanFile(this.path, this.mimeType);
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        this.connection.disconnect();
    }
}
