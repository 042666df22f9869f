/*
 * Shares text through the system send intent. The subject is the title, and the body joins the
 * title, content and click URL on three lines. The intent is first aimed at the given platform
 * package; if no activity there can handle it, the package is cleared and a chooser is shown
 * instead.
 */
package third.share;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：用系统的分享，指定平台时先交给该平台的应用
 */
public class ShareTools {
    public static final String DEFAULT_SHARE_TYPE = "text";
    public static final String PLATFORM_QQ = "com.tencent.mobileqq";
    public static final String PLATFORM_WEIXIN = "com.tencent.mm";
    public static final String PLATFORM_WEIXIN_CIRCLE = "com.tencent.mm";

    private final Context context;

    private ShareTools(Context context) {
        this.context = context;
    }

    public static ShareTools getBarShare(Context context) {
        return new ShareTools(context);
    }

    public void showSharePlatform(String title, String content, String type, String imgUrl, String clickUrl,
                                  String platform, String from, String extra) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + clickUrl);
        // A null platform leaves the intent unscoped, so resolution considers every app that
        // accepts the send action.
        intent.setPackage(platform);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, title);
        }
        // NEW_TASK lets a context that is not an activity start the share screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
