/*
 * Holds one author's profile: uid, nickname, avatar, intro, follower and book counts, a hasFollow
 * flag, and a list of DHomeBook entries. Getters and setters read and write the fields directly
 * with no checks, so a fresh instance has null strings and list, zero counts and hasFollow false.
 */
package com.evnetia.beenovel.bean.bookDetail;

import com.evnetia.beenovel.bean.homeData.DHomeBook;

import java.io.Serializable;
import java.util.List;

/**
 * Describtion：作家信息
 */
public class DAuthorBean implements Serializable {
    private static final long serialVersionUID = -1310188091705527369L;
    private String uid;
    private String nickname;
    private String avatar;
    private String intro;
    private int followerCount;
    private boolean hasFollow;
    private int bookCount;
    private List<DHomeBook> bookList;

    public String getAvatar() {
        return avatar;
    }

    public int getBookCount() {
        return bookCount;
    }

    public List<DHomeBook> getBookList() {
        return bookList;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public boolean getHasFollow() {
        return hasFollow;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * through getBookList.
     */
    public void setBookList(List<DHomeBook> bookList) {
        this.bookList = bookList;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }
}
