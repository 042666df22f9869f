/*
 * Covers three tools. A failed image load is written to the warning log, which LogManager then
 * posts to the crash report path and deletes. FileManager saves text and streams in the
 * background, overwriting or appending. UserFavHistorySqlite stores, lists, finds and deletes
 * favourites and trims a capped history table, using rows built by dish.
 */
package acore.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import acore.override.XHApplication;

import amodule.activity.main.Await;
import amodule.db.UserFavHistoryData;
import amodule.db.UserFavHistorySqlite;

import apiserver.ApiServer;

import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import plug.basic.LoadImage;

import test.LocalServer;

import xh.basic.tool.UtilFile;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void aFailedImageLoadIsLoggedAndTheLogIsReportedThenDeleted() throws Exception {
        // The report address is the crash host the code names; this test's own server on 127.0.0.1 stands in as
        // the HTTP proxy for it, so the request never leaves the machine. The API server has no such image.
        LocalServer crash = new LocalServer();
        // Answers the report path with an empty JSON object so the send gets a reply.
        crash.bodies.put("/crash/report2", "{}".getBytes());
        ApiServer server = ApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(crash.port()));
        try {
            String log = UtilFile.getSDDir() + "warn_log.txt";
            String img = server.baseUrl() + "img/101.jpg";
            ImageView view = new ImageView(XHApplication.in());
            view.layout(0, 0, 40, 30);
            LoadImage.with(XHApplication.in()).load(img).build().into(view);
            // The load fails asynchronously; the wait ends once the log file names the image URL.
            Await.until(() -> UtilFile.readFile(log).contains(img));
            LogManager.sendWornLog();
            // The log file is removed after the report is sent, so its absence marks the send as
            // done.
            Await.until(() -> !new File(log).exists());
            assertEquals("/crash/report2", crash.path);
            // The report is sent form-encoded, with the log type first.
            assertTrue(crash.body, crash.body.startsWith("type=loadImg&status="));
            assertTrue(crash.body.contains("&content=%5B%7B%22content%22%3A%22"));
        } finally {
            // Cleared in finally so later tests in this JVM do not route HTTP through the stopped
            // server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            crash.stop();
            server.stop();
        }
    }

    @Test
    public void fileManagerSavesInTheBackground() throws Exception {
        String path = FileManager.getCameraDir() + "note.txt";
        // The save runs in the background, so each result is polled for; append false writes the
        // file from scratch.
        FileManager.scynSaveFile(path, "菜谱", false);
        Await.until(() -> "菜谱".equals(UtilFile.readFile(path)));
        FileManager.scynSaveFile(path, new ByteArrayInputStream("汤".getBytes(StandardCharsets.UTF_8)), true);
        // Appending "汤" after "菜谱" gives "菜谱汤".
        Await.until(() -> "菜谱汤".equals(UtilFile.readFile(path)));
        assertEquals("菜谱汤", UtilFile.readFile(path));
        // The file was just written, so its modification time is today.
        assertTrue(FileManager.isTodayModify(path));
    }

    static UserFavHistoryData dish(String code, boolean fav) {
        UserFavHistoryData data = new UserFavHistoryData();
        data.setDsCode(code);
        data.setDsName("菜" + code);
        data.setDsImg("http://127.0.0.1/img/" + code + ".png");
        data.setDsIsFav(fav);
        return data;
    }

    @Test
    public void favouritesAreStoredListedAndRemoved() {
        UserFavHistorySqlite fav = new UserFavHistorySqlite(XHApplication.in(), UserFavHistorySqlite.FAV_TABLE, UserFavHistorySqlite.FAV_VERSION);
        assertTrue(fav.insert(dish("101", true)) > 0);
        assertTrue(fav.insert(dish("113", false)) > 0);
        List<Map<String, String>> rows = fav.getDataInDB(1, 10);
        assertEquals(2, rows.size());
        // Rows come back newest first, so 113, inserted second, is row 0.
        assertEquals("113", rows.get(0).get("dishCode"));
        // dishFav holds "ico" plus a numeric drawable id, one value for a non-favourite and
        // another for a favourite.
        assertEquals("ico2131165377", rows.get(0).get("dishFav"));
        assertEquals("ico2131165378", rows.get(1).get("dishFav"));
        assertTrue(fav.getDataByCode("101").getDsIsFav());

        assertTrue(fav.deleteByCode("101"));
        assertEquals(1, fav.getDataInDB(1, 10).size());
        // A missing code returns an empty data object, not null.
        assertEquals("", fav.getDataByCode("101").getDsCode());

        // A cap of 2 keeps the newest two: after 101, 102 and 103 the rows are 103, then 102, so
        // 101 was trimmed.
        UserFavHistorySqlite history = new UserFavHistorySqlite(XHApplication.in(), UserFavHistorySqlite.HISTORY_TABLE,
                UserFavHistorySqlite.HISTORY_VERSION, 2);
        for (String code : new String[]{"101", "102", "103"}) history.insert(dish(code, false));
        rows = history.getDataInDB(1, 10);
        assertEquals(2, rows.size());
        assertEquals("102", rows.get(1).get("dishCode"));
    }
}
