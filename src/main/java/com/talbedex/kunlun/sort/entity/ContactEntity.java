/*
 * Holds one contact row for the index list; getIndexField hands the name to the index library, so
 * rows are grouped by name.
 */
package com.talbedex.kunlun.sort.entity;

import com.colin.indexview.entity.BaseEntity;

/**
 * 邀请入群的联系人：按昵称建索引（中文按拼音首字母），selected 记录是否勾选。
 */
public class ContactEntity implements BaseEntity {

    private String name;
    private String avatar;
    /**
     * The only field that changes after construction; the list flips it through setSelected.
     */
    private boolean selected;
    private String userId;

    public ContactEntity(String name, String avatar, boolean selected, String userId) {
        this.name = name;
        this.avatar = avatar;
        this.selected = selected;
        this.userId = userId;
    }

    @Override
    public String getIndexField() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUserId() {
        return userId;
    }
}
