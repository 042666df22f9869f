package xh.basic.internet.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garretix.children.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import amodule.activity.main.Await;

import test.LocalServer;
import test.TestApplication;
import test.TestLoadImage;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class UtilLoadImageTest {
    private LocalServer server;
    private ImageView imageView;

    @Before
    public void setUp() throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, 0xFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server = new LocalServer();
        server.bodies.put("/img/a.png", png.toByteArray());
        imageView = new ImageView(RuntimeEnvironment.getApplication());
        imageView.layout(0, 0, 40, 30);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Bitmap awaitBitmap() throws Exception {
        Await.until(() -> imageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth() == 40);
        Drawable drawable = imageView.getDrawable();
        assertTrue(String.valueOf(drawable), drawable instanceof BitmapDrawable);
        return ((BitmapDrawable) drawable).getBitmap();
    }

    @Test
    public void builderLoadsImageIntoView() throws Exception {
        TestLoadImage.with(RuntimeEnvironment.getApplication()).load(server.url("/img/a.png"))
                .setPlaceholderId(R.drawable.i_nopic).setErrorId(R.drawable.i_nopic).setSaveType("cache")
                .build().into(imageView);
        Bitmap bitmap = awaitBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }

    @Test
    public void nothingToLoadGivesNoRequest() {
        assertNull(TestLoadImage.with(RuntimeEnvironment.getApplication()).load("").build());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        controller.pause().stop().destroy();
        assertNull(TestLoadImage.with(activity).load(server.url("/img/a.png")).build());
    }
}
