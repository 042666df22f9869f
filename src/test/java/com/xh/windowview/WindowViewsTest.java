/*
 * Exercises the library's dialogs and its toast on a bare activity: hint, loading, bottom, version
 * and general dialogs. Views are looked up in the newest dialog either by text through ViewFinder
 * or by resource name through WvGetResource. Button listeners append to the shared events list,
 * and its toString order is asserted.
 */
package com.xh.windowview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xh.tool.WvGetResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.xh.ViewFinder.inLatestDialog;
import static com.xh.ViewFinder.latestDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WindowViewsTest {

    private Activity activity;
    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View find(String name) {
        // Resolves the id by name at runtime rather than through an R constant. An unknown name
        // makes findViewById return null, and the following assertion then throws.
        return latestDialog().findViewById(WvGetResource.getIdByName(activity, "id", name));
    }

    @Test
    public void hintAndLoadingDialogsShowWhatTheyAreGivenAndHoldWhenNotCancelable() {
        XhHintDialog hint = new XhHintDialog(activity);
        hint.setMessage("正在下载新版").setCancelable(false);
        hint.show();
        Dialog dialog = latestDialog();
        // The icon starts hidden and becomes visible only after setIcon.
        assertEquals(View.GONE, find("dialog_hint_icon").getVisibility());
        assertTrue(inLatestDialog("正在下载新版").isShown());
        dialog.onBackPressed();
        // A non-cancelable dialog ignores back, but cancel() below still closes it.
        assertTrue(dialog.isShowing());
        hint.setIcon();
        assertTrue(find("dialog_hint_icon").isShown());
        hint.cancel();
        assertFalse(dialog.isShowing());

        XhLoadingDialog loading = new XhLoadingDialog(activity);
        loading.show();
        // The title view stays hidden until setTitle gives it text.
        assertFalse(find("dialog_title").isShown());
        loading.setTitle("加载中");
        assertTrue(inLatestDialog("加载中").isShown());
        // The loading dialog is never made non-cancelable, so back closes it.
        latestDialog().onBackPressed();
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void bottomDialogButtonsRunTheirListenersAndTheBackgroundCancels() {
        new BottomDialog(activity).setTopButton("拍照", v -> events.add("top"))
                .setBottomButton("相册", v -> events.add("bottom"))
                .setCanselButton("取消", v -> events.add("cancel"))
                .setTopButtonColor("#ff0000").show();
        inLatestDialog("拍照").performClick();
        inLatestDialog("相册").performClick();
        // The hex string given to setTopButtonColor ends up as the same color as Color.RED.
        assertEquals(Color.RED, inLatestDialog("拍照").getCurrentTextColor());
        // Tapping the top and bottom buttons leaves the dialog open, but tapping its background
        // layout closes it. The cancel button is never tapped, so "cancel" never appears in
        // events.
        assertTrue(latestDialog().isShowing());
        find("bottom_dialog_layout").performClick();
        assertFalse(latestDialog().isShowing());
        assertEquals("[top, bottom]", events.toString());
    }

    @Test
    public void versionDialogListsEachLineUnlessTheUpdateIsForced() {
        VersionDialog version = new VersionDialog(activity);
        version.setMessage("1.新增菜谱\n2.修复问题", false).setCanselButton("以后再说", v -> events.add("later"));
        // setMessage is called twice with two lines, yet the content holds two children, so a
        // repeat call replaces the lines rather than adding to them.
        version.setMessage("1.新增菜谱\n2.修复问题", false);
        version.show();
        assertEquals(2, ((LinearLayout) find("vs_ll_content")).getChildCount());
        assertFalse(find("vs_must_up_message").isShown());
        // The close button runs the listener given to setCanselButton.
        find("vs_close_button").performClick();
        assertEquals("[later]", events.toString());

        VersionDialog forced = new VersionDialog(activity);
        forced.setMessage("必须更新", true);
        forced.setCancelable(false);
        forced.show();
        assertTrue(inLatestDialog("必须更新").isShown());
        // A forced update puts the message in a single text view and adds no line views to the
        // list.
        assertEquals(0, ((LinearLayout) find("vs_ll_content")).getChildCount());
        latestDialog().onBackPressed();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void xhDialogButtonsRunAndItsCancelListenerGetsTheDialog() {
        XhDialog dialog = new XhDialog(activity);
        List<XhDialog> cancelled = new ArrayList<>();
        dialog.setTitle("亲，五星好评后解锁收藏功能").setMessage("赏个五星好评吧")
                .setCanselButton("暂不收藏", v -> events.add("skip"))
                .setSureButton("去解锁", v -> events.add("go"));
        // The method reference works as the cancel listener, and assertSame below shows the
        // listener receives the XhDialog itself.
        dialog.setOnCancelListener(cancelled::add);
        dialog.show();
        assertTrue(inLatestDialog("亲，五星好评后解锁收藏功能").isShown());
        inLatestDialog("暂不收藏").performClick();
        inLatestDialog("去解锁").performClick();
        assertEquals("[skip, go]", events.toString());
        latestDialog().onBackPressed();
        // Dialog delivers its cancel callback through a posted message, so the looper must run
        // before the list is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, cancelled.size());
        assertSame(dialog, cancelled.get(0));
    }

    @Test
    public void toastPopsUpAndShowRevealsItsText() {
        XhToast toast = XhToast.showToast(activity);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // showToast shows the popup immediately but keeps the text invisible; only show() makes it
        // visible.
        TextView text = popup.getContentView().findViewById(com.xh.dialog.R.id.tv_toast);
        assertEquals(View.INVISIBLE, text.getVisibility());
        toast.show();
        assertEquals(View.VISIBLE, text.getVisibility());
    }
}
