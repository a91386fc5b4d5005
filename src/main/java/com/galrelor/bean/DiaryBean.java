package com.galrelor.bean;

import java.util.ArrayList;

public class DiaryBean {

    private String date;
    private ArrayList<Diary> diaryList;
    private int pageSum;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<Diary> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(ArrayList<Diary> diaryList) {
        this.diaryList = diaryList;
    }

    public int getPageSum() {
        return pageSum;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }
}
