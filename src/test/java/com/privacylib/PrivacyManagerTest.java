package com.privacylib;

import android.app.Activity;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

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
public class PrivacyManagerTest {

    private Activity activity;
    private PrivacyManager manager;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new PrivacyManager(activity);
        manager.setColor("#ffff6c00");
        manager.setPrivacyTextClickListener(() -> events.add("privacy"));
        manager.setUserTextClickListener(() -> events.add("user"));
        manager.setOnNegativeClickListener(() -> events.add("negative"));
        manager.setOnPositiveClickListener(() -> events.add("positive"));
    }

    @Test
    public void agreeingRunsThePositiveListenerAndIsRemembered() {
        assertTrue(PrivacyManager.checkShowEnable(activity));
        manager.showPrivacyDialog();
        latestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(latestDialog().isShowing());

        inLatestDialog("同意").performClick();
        assertFalse(latestDialog().isShowing());
        assertEquals("[positive]", events.toString());
        assertFalse(PrivacyManager.checkShowEnable(activity));
    }

    @Test
    public void decliningRunsTheNegativeListenerAndTheDialogCanBeShownAgain() {
        manager.showPrivacyDialog();
        inLatestDialog("不同意").performClick();
        assertFalse(latestDialog().isShowing());
        assertEquals("[negative]", events.toString());
        assertTrue(PrivacyManager.checkShowEnable(activity));

        manager.showPrivacyDialog();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void eachAgreementLinkRunsItsListenerInTheGivenColour() {
        manager.showPrivacyDialog();
        TextView content = (TextView) ((ViewGroup) inLatestDialog("用户协议和隐私政策").getParent().getParent()).getChildAt(1);
        Spanned text = (Spanned) content.getText();
        for (String link : new String[]{"《用户协议》", "《隐私政策》"}) {
            int start = text.toString().indexOf(link);
            ClickableSpan[] spans = text.getSpans(start, start + link.length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(content);
            TextPaint paint = new TextPaint();
            spans[0].updateDrawState(paint);
            assertEquals(0xffff6c00, paint.getColor());
        }
        assertEquals("[user, privacy]", events.toString());
        assertTrue(latestDialog().isShowing());
    }

}
