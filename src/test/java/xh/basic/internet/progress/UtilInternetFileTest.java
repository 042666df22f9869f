package xh.basic.internet.progress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import amodule.activity.main.Await;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import test.LocalServer;
import test.TestApplication;
import test.TestInternetCallback;
import xh.basic.internet.FileDownloadCallback;
import xh.basic.tool.UtilFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class UtilInternetFileTest {
    private final byte[] data = new byte[100 * 1024];
    private LocalServer server;
    private volatile Integer flag;
    private volatile Object result;
    private volatile long read, total;
    private volatile boolean done;
    private final TestInternetCallback callback = new TestInternetCallback() {
        @Override
        public Map getReqHeader(Map<String, String> reqHeader, String url, Map<String, String> params) {
            reqHeader.put("Cookie", "token=7");
            return reqHeader;
        }

        @Override
        public void loaded(int f, String url, Object msg) {
            result = msg;
            flag = f;
        }
    };
    private final FileDownloadCallback progress = (bytesRead, contentLength, isDone) -> {
        read = bytesRead;
        total = contentLength;
        done |= isDone;
    };

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(data);
        server = new LocalServer();
        server.bodies.put("/file.bin", data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsFileWithProgress() throws Exception {
        String path = UtilFile.getSDDir() + "down/file.bin";
        UtilInternetFile.in().downloadFileProgress(server.url("/file.bin"), path, callback, progress);
        Await.until(() -> flag != null);
        assertEquals(90, (int) flag);
        assertEquals("token=7", server.cookie);
        assertTrue(result instanceof Response);
        assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
        assertFalse(new File(path + ".temp").exists());
        assertTrue(done);
        assertEquals(data.length, total);
        assertEquals(data.length, read);
    }

    @Test
    public void cancelledDownloadStopsAndKeepsNoFile() throws Exception {
        String url = server.url("/file.bin");
        String path = UtilFile.getSDDir() + "down/cancel.bin";
        UtilInternetFile.in().downloadFileProgress(url, path, callback, (r, t, d) -> UtilInternetFile.in().cancelDownload(url));
        Await.until(() -> flag != null);
        assertEquals(89, (int) flag);
        assertFalse(new File(path).exists());
    }

    @Test
    public void uploadWithProgressSurvivesASecondWriteAndStopsAtAFailedOne() throws Exception {
        server.bodies.put("/up", "ok".getBytes(StandardCharsets.UTF_8));
        RequestBody text = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), "蛋炒饭的做法");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            chain.request().body().writeTo(new Buffer());
            return chain.proceed(chain.request());
        }).build();
        Request request = new Request.Builder().url(server.url("/up"))
                .post(ProgressHelper.addProgressRequestListener(text, progress::onProgress)).build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals("蛋炒饭的做法", server.body);
        assertTrue(done);
        assertEquals(total, read);

        int[] given = {0};
        RequestBody pieces = new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                for (; given[0] < data.length; given[0] += 8192) {
                    sink.write(data, given[0], Math.min(8192, data.length - given[0]));
                }
            }
        };
        ForwardingSink broken = new ForwardingSink(new Buffer()) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                throw new IOException("连接已断开");
            }
        };
        try {
            ProgressHelper.addProgressRequestListener(pieces, progress::onProgress).writeTo(Okio.buffer(broken));
            fail();
        } catch (IOException expected) {
            assertTrue(given[0] < data.length);
        }
    }
}
