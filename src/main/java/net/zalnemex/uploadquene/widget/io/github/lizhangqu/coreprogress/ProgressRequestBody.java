/*
 * Decorates a RequestBody: content type and length pass through, and writeTo feeds the bytes
 * through a counting sink.
 */
package net.zalnemex.uploadquene.widget.io.github.lizhangqu.coreprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装的请求体：类型和长度不变，写出时把已写字节数报给 ProgressCallback（开始时先报一次 0）。
 */
class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressCallback callback;

    ProgressRequestBody(RequestBody requestBody, ProgressCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once so every report uses the same length; if it is -1 (unknown), percent stays 0.
        final long contentLength = contentLength();
        callback.onProgressChanged(0, contentLength, 0f);
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            // A new counter for each writeTo, so a repeated write starts again from 0.
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Counted only after the write succeeds; the buffer above passes data down in
                // segments, so reports come in chunks, not byte by byte.
                super.write(source, byteCount);
                written += byteCount;
                callback.onProgressChanged(written, contentLength,
                        contentLength > 0 ? (float) written / contentLength : 0f);
            }
        });
        requestBody.writeTo(countingSink);
        // Flush pushes the last buffered bytes down, which fires the final report; e.g. a
        // 10000-byte body ends with written 10000 and percent 1.0.
        countingSink.flush();
    }
}
