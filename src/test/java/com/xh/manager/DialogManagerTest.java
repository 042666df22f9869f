package com.xh.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.xh.view.HButtonView;
import com.xh.view.MessageView;
import com.xh.view.TitleMessageView;
import com.xh.view.TitleView;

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

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void notCancelableDialogStacksItsViewsAndOnlyItsButtonsCloseIt() {
        DialogManager dialogManager = new DialogManager(activity);
        ViewManager viewManager = new ViewManager(dialogManager);
        viewManager.setView(new TitleView(activity).setText("温馨提示"))
                .setView(new MessageView(activity).setText("您需同意全部条款后才可使用"))
                .setView(new HButtonView(activity)
                        .setPositiveText("去同意", v -> events.add("positive"))
                        .setNegativeText("退出应用", v -> {
                            events.add("negative");
                            dialogManager.cancel();
                        }));
        dialogManager.setCancelable(false).createDialog(viewManager).show();

        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup body = (ViewGroup) inLatestDialog("温馨提示").getParent().getParent();
        assertTrue(body.getChildAt(0) instanceof TitleView);
        assertTrue(body.getChildAt(1) instanceof MessageView);
        assertTrue(body.getChildAt(2) instanceof HButtonView);

        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());

        inLatestDialog("去同意").performClick();
        assertTrue(dialog.isShowing());
        inLatestDialog("退出应用").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[positive, negative]", events.toString());
    }

    @Test
    public void backRunsTheCancelListenerButDismissDoesNot() {
        DialogManager dialogManager = new DialogManager(activity);
        dialogManager.createDialog(new ViewManager(dialogManager)
                .setView(new TitleMessageView(activity).setText("您现在使用的是移动网络，\n是否继续升级？"))
                .setView(new HButtonView(activity).setPositiveText("继续", v -> dialogManager.dismiss())))
                .setOnCancelListener(d -> events.add("cancel"));
        dialogManager.show();

        latestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(latestDialog().isShowing());
        assertEquals("[cancel]", events.toString());

        dialogManager.show();
        inLatestDialog("继续").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(latestDialog().isShowing());
        assertEquals("[cancel]", events.toString());
    }
}
