/*
 * Constants for ad placement names, each with a short note; values such as "welcome" are plain
 * keys of the form AdConfigTools takes as the id of a placement entry in the first config map.
 */
package third.ad.tools;

public class AdPlayIdConfig {
    public static final String welcomeId="welcome";//开屏
    public static final String welcome2Id="welcome2";//开屏2
    public static final String jingCaiDanId="jingCaiDanID";//精彩菜单
    public static final String caiDanListId="CaiDanListID";//花样菜单
    public static final String weekId="weekID";//编辑精选
    public static final String hotId="hotID";//热门推荐
    public static final String timeId="timeID";//限-时-特-价
    public static final String searchId1="searchID1";//搜索1
    public static final String searchId2="searchID2";//搜索2
    public static final String dishDetailId="dishDetailID";//菜谱-上-下
    public static final String userFavDishId="userFavDish";//用户收藏广告
    public static final String userHistoryDishId="userHistoryDish";//用户浏览历史广告
}
