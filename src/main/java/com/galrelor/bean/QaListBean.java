/*
 * Holds a question list with a total and a tutorIs flag. Each QuestionData is Parcelable, so it
 * can be passed between Android components. QuestionData writes and reads its four fields through
 * a Parcel in one fixed order, and CREATOR rebuilds instances from that stream.
 */
package com.galrelor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QaListBean {

    private int total;
    private boolean tutorIs;
    private ArrayList<QuestionData> questionList;

    public int getTotal() {
        return total;
    }

    public boolean getTutorIs() {
        return tutorIs;
    }

    public ArrayList<QuestionData> getQuestionList() {
        return questionList;
    }

    public static class QuestionData implements Parcelable {

        private String content;
        private int id;
        private int questionType;
        private String title;

        /**
         * The no-arg constructor sits beside the Parcel one, so instances can also be built empty
         * and filled with setters.
         */
        public QuestionData() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: content, id, questionType, title.
         * Changing one side without the other would misalign the stream and give wrong or failing
         * reads.
         */
        protected QuestionData(Parcel in) {
            content = in.readString();
            id = in.readInt();
            questionType = in.readInt();
            title = in.readString();
        }

        /**
         * Android's Parcelable contract looks up this public static field by the name CREATOR.
         */
        public static final Creator<QuestionData> CREATOR = new Creator<QuestionData>() {
            @Override
            public QuestionData createFromParcel(Parcel in) {
                return new QuestionData(in);
            }

            @Override
            public QuestionData[] newArray(int size) {
                return new QuestionData[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeInt(id);
            dest.writeInt(questionType);
            dest.writeString(title);
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
