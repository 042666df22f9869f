/*
 * Parses "#"-prefixed hex colour strings into colour ints, expanding 3- or 4-digit shorthand by
 * doubling each digit, and returns the default for any other input.
 */
package acore.tools;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

public class ColorUtil {
    static final String TAG="ColorUtil";

    public static int parseColor(String color){
        // The default 0 is a fully transparent colour.
        return parseColor(color, 0);
    }

    public static int parseColor(String colorStr, int defaultColor){
        int color = defaultColor;
        if(!TextUtils.isEmpty(colorStr) && colorStr.startsWith("#")){
            String c = colorStr.substring(1);
            // "#abc" becomes "#aabbcc" and "#fabc" becomes "#ffaabbcc". Other lengths, such as 5
            // digits, keep the default.
            switch (c.length()){
                case 6: //RRGGBB
                case 8: //AARRGGBB
                    color = Color.parseColor(colorStr);
                    break;
                case 4:
                case 3:{//RGB ...
                    String str = "#";
                    for (int i=0;i<c.length();++i){
                        char ch = c.charAt(i);
                        str += ch;
                        str += ch;
                    }
                    Log.i(TAG, "parseColor: "+str);
                    color = Color.parseColor(str);
                }
                break;
            }
        }
        return color;
    }
}
