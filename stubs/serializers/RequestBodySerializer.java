// Stands in for facebook-core's request body writer (GraphRequest.Serializer, private to the library):
// writes each field url-encoded (key=value pairs joined by &) or as a multipart/form-data part under
// GraphRequestExecutor.MIME_BOUNDARY, and attachments as file parts.
package serializers;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.os.ParcelFileDescriptor;

import app.request.GraphRequestExecutor;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Like the library's serializer, it writes each field as a url-encoded pair or a multipart part,
 * and each attachment as a file part. Unlike the library, which logs a bitmap as <Image>, this
 * stub logs every attachment, bitmaps included, as a byte count.
 */
public final class RequestBodySerializer implements GraphRequestExecutor.KeyValueSerializer {
    public OutputStream outputStream;
    public Logger logger;
    public boolean firstWrite;
    public boolean useUrlEncode;

    @Override
    public void writeString(String key, String value) throws IOException {
        if (useUrlEncode) {
            write((firstWrite ? "" : "&") + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
            firstWrite = false;
        } else {
            writePart("Content-Disposition: form-data; name=\"" + key + "\"\r\n", value.getBytes(StandardCharsets.UTF_8));
        }
        if (logger != null) {
            logger.appendKeyValue("    " + key, value);
        }
    }

    /** Writes a simple value as a field and an attachment as a file part. */
    public void writeObject(String key, Object value, GraphRequest request) throws IOException {
        if (GraphRequestExecutor.Companion.isSimpleValue(value)) {
            writeString(key, GraphRequestExecutor.Companion.toStringValue(value));
            return;
        }
        String mimeType = "content/unknown";
        if (value instanceof GraphRequest.ParcelableResourceWithMimeType) {
            mimeType = ((GraphRequest.ParcelableResourceWithMimeType<?>) value).getMimeType();
            value = ((GraphRequest.ParcelableResourceWithMimeType<? extends Parcelable>) value).getResource();
        }
        byte[] bytes;
        if (value instanceof Bitmap) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, png);
            bytes = png.toByteArray();
            mimeType = "image/png";
        } else if (value instanceof byte[]) {
            bytes = (byte[]) value;
        } else if (value instanceof Uri) {
            bytes = readAll(FacebookSdk.getApplicationContext().getContentResolver().openInputStream((Uri) value));
        } else if (value instanceof ParcelFileDescriptor) {
            bytes = readAll(new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) value));
        } else {
            throw new IllegalArgumentException("value is not a supported type.");
        }
        String header = "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + key + "\"\r\n"
                + "Content-Type: " + mimeType + "\r\n";
        writePart(header, bytes);
        if (logger != null) {
            logger.appendKeyValue("    " + key, "<Data: " + bytes.length + ">");
        }
    }

    // Each part opens with the boundary line (the first one) and closes with the next one.
    private void writePart(String headers, byte[] content) throws IOException {
        if (firstWrite) {
            write("--" + GraphRequestExecutor.MIME_BOUNDARY + "\r\n");
            firstWrite = false;
        }
        write(headers + "\r\n");
        outputStream.write(content);
        write("\r\n--" + GraphRequestExecutor.MIME_BOUNDARY + "\r\n");
    }

    private void write(String text) throws IOException {
        outputStream.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
