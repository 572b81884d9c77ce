package com.cn.bravera;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

/**
 * 继承SQLiteOpenHelper,自动建表
 */
public class ShouzhiDbHelper extends SQLiteOpenHelper
{
    public ShouzhiDbHelper self = this;

    public ShouzhiDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // onCreate runs only when the database file is new. Every data column is not null, so each
        // insert below must set all twenty.
        db.execSQL("create table if not exists szss_sjk (_id integer primary key autoincrement, TiaoNO text not null, Shuju1 text not null, Shuju2 text not null, Shuju3 text not null, Shuju4 text not null, Shuju5 text not null, Shuju6 text not null, Shuju7 text not null, Shuju8 text not null, Shuju9 text not null, Shuju10 text not null, Shuju11 text not null, Shuju12 text not null, Shuju13 text not null, Shuju14 text not null, Shuju15 text not null, Shuju16 text not null, Shuju17 text not null, Shuju18 text not null, Shuju19 text not null, Shuju20 text not null );");

        Date date  = new Date();
        long msglong = date.getTime();
        // These deprecated getters give years since 1900 and a month from 0 to 11.
        long flag = date.getYear()+date.getMonth();
        // getDay is the weekday, with 0 for Sunday; a Wednesday in March 2024 gives 124 + 2 + 3 =
        // "129".
        String msgflag = "" + (flag+date.getDay());

        // 插入两条默认记录 A1 和 A2
        ContentValues initialValues = new ContentValues();
        initialValues.put("TiaoNO", "A1");
        initialValues.put("Shuju1", "tmyszsf");
        initialValues.put("Shuju2", "0000");
        initialValues.put("Shuju3", "0");
        initialValues.put("Shuju4", "0");
        initialValues.put("Shuju5", "0");
        initialValues.put("Shuju6", "0");
        initialValues.put("Shuju7", "0");
        initialValues.put("Shuju8", "0");
        initialValues.put("Shuju9", "0");
        initialValues.put("Shuju10", "yk");
        initialValues.put("Shuju11", "0");
        initialValues.put("Shuju12", "1");
        initialValues.put("Shuju13", "0");
        initialValues.put("Shuju14", "0");
        initialValues.put("Shuju15",  msgflag);
        // Milliseconds since the epoch, stored as text.
        initialValues.put("Shuju16", ""+msglong);
        initialValues.put("Shuju17", "1");
        initialValues.put("Shuju18", "0");
        initialValues.put("Shuju19", "0");
        initialValues.put("Shuju20", "0");
        // insert returns -1 instead of throwing if the row is rejected.
        db.insert("szss_sjk", null, initialValues);
        initialValues.clear();
        initialValues = new ContentValues();
        initialValues.put("TiaoNO", "A2");
        initialValues.put("Shuju1", "0000000000000000");
        initialValues.put("Shuju2", "1000");
        initialValues.put("Shuju3", "100010000");
        initialValues.put("Shuju4", "0000594001000000");
        initialValues.put("Shuju5", "0000000000000000");
        initialValues.put("Shuju6", "0000000000000000");
        initialValues.put("Shuju7", "0");
        initialValues.put("Shuju8", "0");
        initialValues.put("Shuju9", "0");
        initialValues.put("Shuju10", "0");
        initialValues.put("Shuju11", "0");
        initialValues.put("Shuju12", "0");
        initialValues.put("Shuju13", "0");
        initialValues.put("Shuju14", "0");
        initialValues.put("Shuju15", "0");
        initialValues.put("Shuju16", "0");
        initialValues.put("Shuju17", "0");
        initialValues.put("Shuju18", "0");
        initialValues.put("Shuju19", "0");
        initialValues.put("Shuju20", "0");
        db.insert("szss_sjk", null, initialValues);
        initialValues.clear();
    }

    /**
     * Raising the version keeps the existing table and rows, and onCreate is not run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // 升级时不做处理
    }
}
