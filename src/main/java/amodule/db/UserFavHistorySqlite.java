/*
 * SQLiteOpenHelper whose table takes the database name, so each instance manages one table (id,
 * code, name, img, fav) in its own database file. Rows come in through insert, which, when a
 * positive maxCount was given, deletes one row once the table holds more than that limit. Reads
 * return either the last-matching row for a code or a newest-first page of maps, with fav turned
 * into display strings. Each operation closes the database when it ends, and the next
 * getWritableDatabase call reopens it.
 */
package amodule.db;

import acore.tools.Tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于 建立一个 关于 用户 收藏，浏览等相关的数据库
 * 数据库名即为表名
 */
public class UserFavHistorySqlite extends SQLiteOpenHelper {

    /**
     * Version and name pairs for the two uses; passing FAV_TABLE as the name makes both the
     * database file and its table tbFavDish.
     */
    public static final int FAV_VERSION = 1;
    public static final String FAV_TABLE = "tbFavDish";

    public final static int HISTORY_VERSION = 1;
    public static final String HISTORY_TABLE = "tbHistoryDish";

    private String tableName;//用于保存当前创建的表名
    /**
     * -1 from the three-argument constructor, or any value up to 0, means insert never trims the
     * table.
     */
    private int maxCount;//用于保存当前表中可容纳的最大数量
    private String createSql;//创建当前表的sql语句

    public UserFavHistorySqlite(Context context, String name, int version) {
        super(context, name, null, version);
        initTable(name, -1);
    }

    public UserFavHistorySqlite(Context context, String name, int version, int maxCount) {
        super(context, name, null, version);
        initTable(name, maxCount);
    }

    /**
     * 初始化表信息
     * @param tableName
     * @param maxCount
     */
    private void initTable(String tableName, int maxCount){
        this.tableName = tableName ;
        this.maxCount = maxCount;
        // The table name is joined into the SQL text, so it must be a valid SQL identifier.
        createSql = "create table "+tableName+"(id integer primary key autoincrement,"+
                "code text,"+
                "name text,"+
                "img  text,"+
                "fav text)";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; later builds of createSql have no
        // effect on an existing file.
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 返回最新的 dishInfo
     * @param dsHttpCode
     */
    public UserFavHistoryData getDataByCode(String dsHttpCode){
        UserFavHistoryData dishInfo = new UserFavHistoryData();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            cursor = db.query(tableName,null, "code=?", new String[]{dsHttpCode}, null, null, null);
            // moveToLast takes the last row the query returns, so with duplicate codes only one is
            // read; with no match the returned object keeps its empty fields.
            if (cursor.moveToLast()) {
                dishInfo.setDsId(cursor.getString(cursor.getColumnIndex("id")));
                dishInfo.setDsImg(cursor.getString(cursor.getColumnIndex("img")));
                dishInfo.setDsName(cursor.getString(cursor.getColumnIndex("name")));
                dishInfo.setDsFav(cursor.getString(cursor.getColumnIndex("fav")));
                dishInfo.setDsCode(cursor.getString(cursor.getColumnIndex("code")));
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if(db != null){
                closeResources(cursor,db);
            }
        }
        return dishInfo;
    }

    public int insert(UserFavHistoryData dishInfo){
        ContentValues cv = new ContentValues();
        cv.put("code", dishInfo.getDsCode());
        cv.put("name", dishInfo.getDsName());
        cv.put("img", dishInfo.getDsImg());
        cv.put("fav", dishInfo.getDsFav());
        long result = -1;
        try{
            result = getWritableDatabase().insert(tableName, null, cv);
            // insert returns the new row id or -1 on failure. Example: maxCount 20, the 21st
            // insert makes the count 21, which is above 20, so the first row from "limit 0,1" is
            // deleted, leaving 20. Only one row is removed per insert.
            if(result > -1 && maxCount > 0){
                //当插入完成时则对当前的数据库进行整理
                Cursor cursor = getWritableDatabase().rawQuery("select * from " + tableName, null);
                if(cursor.moveToFirst() && cursor.getCount() > maxCount){
                        Cursor c = getWritableDatabase().rawQuery("select * from " + tableName + " limit 0,1", null);
                        if(c.moveToFirst()){
                            //找到最旧的记录 并进行删除掉
                            deleteById(c.getInt(c.getColumnIndex("id")));
                        }
                        c.close();
                }
                cursor.close();
            }
            // Exceptions are swallowed; if the insert itself threw, the result stays -1.
            getWritableDatabase().close();
        }catch (Exception e){
        }
        return (int)result;
    }

    /**
     * 获取数据库的数据
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public synchronized ArrayList<Map<String, String>> getDataInDB(int pageIndex, int pageSize) {
        ArrayList<Map<String, String>> dataMap = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dataMap = new ArrayList<Map<String, String>>();
            db = getWritableDatabase();
            // pageIndex starts at 1: pageIndex 2 with pageSize 10 gives "limit 10,10", rows 11 to
            // 20 by descending id.
            String selectStr = "select * from " + tableName + " order by id desc  limit " + (pageIndex - 1) * pageSize + "," + pageSize;
            Tools.showLog("selectStr:  " + selectStr);
            cursor = db.rawQuery(selectStr, new String[]{});
            if (cursor.moveToFirst()) {
                do {
                    Map<String, String> mapDishTemp = new HashMap<>();
                    int dsId = cursor.getInt(cursor.getColumnIndex("id"));
                    String dsName = cursor.getString(cursor.getColumnIndex("name"));
                    String dsCode = cursor.getString(cursor.getColumnIndex("code"));
                    String dsImg = cursor.getString(cursor.getColumnIndex("img"));
                    String dsFav = cursor.getString(cursor.getColumnIndex("fav"));
                    // A stored "2" becomes one fixed string and any other non-empty value the
                    // other; empty or null fav is passed on as is.
                    if(!TextUtils.isEmpty(dsFav))
                        dsFav = ("2".equals(dsFav) ? "ico2131165378" : "ico2131165377");
                    // Map keys differ from column names ("dishId", "dishCode" and so on), so
                    // readers must use these keys.
                    mapDishTemp.put("dishId", String.valueOf(dsId));
                    mapDishTemp.put("dishCode", dsCode);
                    mapDishTemp.put("dishName", dsName);
                    mapDishTemp.put("dishImg", dsImg);
                    mapDishTemp.put("dishFav", dsFav);
                    dataMap.add(mapDishTemp);
                } while (cursor.moveToNext());
            }
            Tools.showLog("select numser:" + dataMap.size());
        } catch (Exception e) {
            // Any error returns an empty list, not the rows read so far.
            dataMap = new ArrayList<Map<String, String>>();
        } finally {
            if(db != null){
               closeResources(cursor,db);
            }
        }
        return dataMap;
    }

    public boolean deleteById(int id){
        int result = -1;
        try{
            // id is an int, so concatenating it cannot break the clause; true only when at least
            // one row was deleted.
            result = getWritableDatabase().delete(tableName,"id=" + id, null);
            getWritableDatabase().close();
        }catch(Exception e){
        }
        return result > 0;
    }

    public boolean deleteByCode(String code){
        int result = -1;
        try{
            // Removes every row with that code, not just the newest; true when any row was
            // removed.
            result = getWritableDatabase().delete(tableName,"code=?", new String[]{code});
            getWritableDatabase().close();
        }catch(Exception e){}
        return result > 0;
    }

    /**
     * 清空所有
     * @return
     */
    public boolean deleteAll(){
        int result = -1;
        try{
            // A null where clause deletes all rows and returns their count, so an already empty
            // table gives false.
            result = getWritableDatabase().delete(tableName, null, null);
            getWritableDatabase().close();
        }catch (Exception e){
        }
        return result > 0;
    }

    public synchronized int update(int id, String fav){
        int rowAffect = -1;
        SQLiteDatabase db = null;
        try {
            ContentValues cv = new ContentValues();
            cv.put("fav", fav);
            db = getWritableDatabase();
            // Returns the number of rows changed: 0 when no row has that id, -1 when an exception
            // occurred.
            rowAffect = db.update(tableName, cv, "id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a failure; closeResources skips the null cursor and a null db.
            closeResources(null,db);
        }
        return rowAffect;
    }

    /**
     * 关闭当前资源
     * @param cursor
     * @param db
     */
    private void closeResources(Cursor cursor, SQLiteDatabase db){
        if(cursor != null){
            cursor.close();
        }
        if(db != null){
            db.close();
        }
    }

}
