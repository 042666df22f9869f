package xh.basic.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

import test.TestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class UtilFileTest {

    @Test
    public void savesReadsAndDeletes() throws Exception {
        String dir = UtilFile.getSDDir();
        assertTrue(dir.endsWith("/xhbasic/"));
        assertTrue(new File(dir).isDirectory());
        String path = dir + "a/b/note.txt";
        UtilFile.saveFileToCompletePath(path, "菜谱", false);
        UtilFile.saveFileToCompletePath(path, "+1", true);
        assertEquals("菜谱+1", UtilFile.readFile(path));
        UtilFile.saveFileToCompletePath(path, new ByteArrayInputStream("流".getBytes("UTF-8")), false);
        assertEquals("流", UtilFile.readFile(path));

        UtilFile.delete(dir + "a");
        assertFalse(new File(dir + "a").exists());
        assertEquals("", UtilFile.readFile(path));
    }

    @Test
    public void sharedValuesAndAssets() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", UtilFile.loadShared(context, "conf", "missing"));
        UtilFile.saveShared(context, "conf", "count", "3");
        assertEquals("3", UtilFile.loadShared(context, "conf", "count"));
        assertEquals("3", ((Map<?, ?>) UtilFile.loadShared(context, "conf", "")).get("count"));

        assertTrue(UtilFile.getFromAssets(context, "user_agreement.html").length() > 0);
        assertNull(UtilFile.getFromAssets(context, "none.json"));
    }
}
