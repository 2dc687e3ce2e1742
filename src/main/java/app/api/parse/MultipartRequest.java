/*
 * A Volley request that POSTs a single file as multipart/form-data and returns the reply as a
 * String. Each constructor stores its arguments, configures the Apache MultipartEntityBuilder and
 * builds the entity once, so the body and its boundary are fixed before Volley runs the request.
 * Volley then calls getHeaders and getBody, which reuse that entity; getBody writes it through
 * ProgressOutputStream into memory. parseNetworkResponse decodes the reply, and deliverResponse
 * passes it to the listener.
 */
package app.api.parse;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class MultipartRequest extends Request<String> {

    public String TAG = MultipartRequest.class.getSimpleName();

    public final Response.Listener<String> listener;
    public final File file;
    public final Map<String, String> extraParams;
    public Map<String, String> headers;
    public HttpEntity entity;
    public final ProgressListener progressListener;
    public MultipartEntityBuilder multipartBuilder = MultipartEntityBuilder.create();
    /**
     * Multipart part name for the file; both constructors replace it with their fileName argument.
     */
    public String fieldName = "fileItem";
    /**
     * Byte total, used only as the divisor for progress percentages.
     */
    public long contentLength = 0;
    /**
     * Content type of the file part in the first constructor; the second constructor passes its
     * own type and leaves this field unchanged.
     */
    public String mimeType = "image/gif";

    public MultipartRequest(String url,
                            Response.ErrorListener errorListener,
                            Response.Listener<String> listener,
                            File file,
                            long contentLength,
                            Map<String, String> stringPart,
                            Map<String, String> headers,
                            String fileName,
                            ProgressListener progressListener
    ) {
        super(Method.POST, url, errorListener);

        this.listener = listener;
        this.file = file;
        this.contentLength = contentLength;
        this.extraParams = null;
        this.headers = headers;
        // The fileName argument is the form field name, not the uploaded file's name, which comes
        // from file.getName().
        this.fieldName = fileName;
        this.progressListener = null;


        multipartBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            Charset charset;
            try {
                charset = Charset.forName("UTF-8");
            } catch (UnsupportedCharsetException unused) {
                throw new UnsupportedEncodingException("UTF-8");
            }
            multipartBuilder.setCharset(charset);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Must run after the fields above are set, since addFilePart reads fieldName, file and
        // extraParams; build() then fixes the boundary.
        addFilePart(mimeType);
        entity = multipartBuilder.build();
    }

    public MultipartRequest(String url,
                            Response.ErrorListener errorListener,
                            Response.Listener<String> listener,
                            File file,
                            long contentLength,
                            Map<String, String> stringPart,
                            Map<String, String> headers,
                            String fileName,
                            ProgressListener progressListener,
                            String mimeType
    ) {
        super(Method.POST, url, errorListener);

        this.listener = listener;
        this.file = file;
        this.contentLength = contentLength;
        this.extraParams = null;
        this.headers = headers;
        this.fieldName = fileName;
        this.progressListener = null;


        multipartBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            Charset charset;
            try {
                charset = Charset.forName("UTF-8");
            } catch (UnsupportedCharsetException unused) {
                throw new UnsupportedEncodingException("UTF-8");
            }
            multipartBuilder.setCharset(charset);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

        // Uses the mimeType argument, for example "video/mp4" from ApiRequester.uploadVideo.
        addFilePart(mimeType);

        entity = multipartBuilder.build();

    }

    public final void addFilePart(String mimeType) {

        // Given field "photo" and file /x/a.png, this adds part "photo" with filename "a.png" and
        // the chosen content type.
        multipartBuilder.addPart(fieldName, new FileBody(file, ContentType.create(mimeType), file.getName()));
        // Text parts are added only when extraParams is set.
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                multipartBuilder.addPart(key, new StringBody(value, ContentType.TEXT_PLAIN));

            }
        }

    }

    @Override
    public void deliverResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        // The whole entity, file included, is copied into memory; on an IOException the bytes
        // written so far are returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(new ProgressOutputStream(bos, contentLength,
                progressListener));
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // Includes the generated boundary, for example "multipart/form-data; boundary=abc".
        return entity.getContentType().getValue();
    }

    @Override
    public Map getHeaders() {

        // An existing Authorization value is kept and one is added only when missing; headers must
        // be mutable and not null.
        if (!headers.containsKey("Authorization")) {
            headers.put("Authorization", "Bearer " + null);
        }

        // Header.toString gives "Content-Type: multipart/form-data; boundary=abc"; removing the
        // prefix and trimming leaves the value, matching getBodyContentType.
        headers.put("Content-Type", entity.getContentType().toString().replace("Content-Type:", "").trim());


        for (Object key : headers.keySet()) {
            Log.e(TAG, "getHeaders: " + key + " ");
        }

        return headers;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {

        String parsed;
        try {
            // Decodes as UTF-8, falling back to the platform charset; the request's own cache
            // entry is attached instead of one parsed from the reply headers.
            parsed = new String(response.data, "UTF-8");
            return Response.success(parsed, getCacheEntry());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        parsed = new String(response.data);
        return Response.success(parsed, getCacheEntry());
    }

    public interface ProgressListener {

        /**
         * Receives the running byte count and, as ProgressOutputStream calls it, a whole
         * percentage as the second argument.
         */
        void onProgress(long bytesWritten, int totalSize);
    }

    /**
     * Passes every write to the wrapped stream first, then counts bytes and reports only when a
     * listener is set.
     */
    public static class ProgressOutputStream extends FilterOutputStream {

        public long totalBytes;
        public final ProgressListener progressListener;
        public long bytesWritten;

        public ProgressOutputStream(OutputStream out, long totalBytes,
                                    ProgressListener progressListener) {
            super(out);
            this.totalBytes = totalBytes;
            this.progressListener = progressListener;
            bytesWritten = 0;
        }

        @Override
        public void write(byte[] buffer, int offset, int length)
            throws IOException {
            // Forwards the whole chunk at once instead of FilterOutputStream's byte-by-byte
            // default, so there is one callback per chunk.
            out.write(buffer, offset, length);

            if (progressListener != null) {
                bytesWritten = bytesWritten + length;
                // Integer math: with totalBytes 2000 and 500 bytes written, 500*100/2000 gives 25;
                // multiplying before dividing keeps the fraction.
                int progress = (int) ((bytesWritten * 100) / totalBytes);
                progressListener.onProgress(bytesWritten, progress);
            }
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);

            if (progressListener != null) {
                bytesWritten++;
                int progress = (int) ((bytesWritten * 100) / totalBytes);
                progressListener.onProgress(bytesWritten, progress);
            }
        }
    }


}
