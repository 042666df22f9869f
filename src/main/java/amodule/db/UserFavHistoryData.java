/*
 * Holds one row of the favorite or history table: id, code, name, image and fav flag, all as
 * strings that start out empty. The fav flag is stored as text, "2" for favorited and "1" for not,
 * and setDsIsFav and getDsIsFav convert between that text and a boolean.
 */
package amodule.db;

/**
 *此类用于处理
 *
 * 菜谱收藏的数据
 * 菜谱浏览的数据
 */
public class  UserFavHistoryData {
    /**
     * These key values equal the column names of the table that UserFavHistorySqlite creates.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_CODE= "code";
    public static final String KEY_NAME = "name";
    public static final String KEY_IMG = "img";
    public static final String KEY_FAV = "fav";

    private String id = "",code = "",name = "",img = "",fav = "";

    /**
     * 获取 id
     * @return
     */
    public String getDsId(){
        return id;
    }

    /**
     * 设置id
     * @param dsId
     */
    public void setDsId(String dsId){
        this.id = dsId;
    }


    public String getDsCode(){
        return code;
    }

    /**
     * 设置code
     * @param dsCode
     */
    public void setDsCode(String dsCode){
        this.code = dsCode;
    }

    /**
     * 获取name
     * @return
     */
    public String getDsName(){
        return name;
    }

    /**
     * 设置name
     * @param dsName
     */
    public void setDsName(String dsName){
        this.name = dsName;
    }

    public String getDsImg(){
        return img;
    }

    /**
     * 设置img
     * @param dsImg
     */
    public void setDsImg(String dsImg){
        this.img = dsImg;
    }

    public String getDsFav(){
        return fav;
    }

    /**
     * 设置fav
     * @param dsFav
     */
    public void setDsFav(String dsFav){
        this.fav = dsFav;
    }

    /**
     * 设置是否收藏
     * @param isFav
     */
    public void setDsIsFav(boolean isFav){
        // true stores "2", false stores "1", the same text getDsIsFav tests.
        this.fav = isFav ? "2" : "1" ;
    }

    /**
     * 获取当前是否收藏
     * @return
     */
    public boolean getDsIsFav(){
        // Any value but "2", including the empty default, null or "1", reads as not favorited.
        return "2".equals(fav) ? true : false ;
    }

}
