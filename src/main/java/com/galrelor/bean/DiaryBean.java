/*
 * Groups the diaries of one date in diaryList, with pageSum alongside; the list is null when the
 * key is absent.
 */
package com.galrelor.bean;

import java.util.ArrayList;

public class DiaryBean {

    private String date;
    private ArrayList<Diary> diaryList;
    private int pageSum;

    public String getDate() {
        return date;
    }

    public ArrayList<Diary> getDiaryList() {
        return diaryList;
    }

    public int getPageSum() {
        return pageSum;
    }
}
