/*
 * Looks up a resource id by type and name in the running app's own package.
 */
package com.xh.tool;

import android.content.Context;

public class WvGetResource {

    /** 按名字查找资源 id，找不到返回 0 */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
