/*
 * Holds one comment on a book: the commenter's uid, name and avatar, the text, a score, like and
 * comment counts, a timestamp, and the iLike and canComment flags. Every accessor is a direct
 * field read or write except getUserName, which substitutes a localized default name. That
 * substitution goes through MainApplication.getContext() to reach Android string resources, so it
 * depends on that context being available when the name is read.
 */
package com.evnetia.beenovel.bean.bookDetail;

import android.text.TextUtils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;

import java.io.Serializable;

public class DBookComment implements Serializable {
    private static final long serialVersionUID = 8774707012146366076L;
    private String avatar;
    private boolean canComment;
    private String content;
    private int commentCount;
    private long commentId;
    private String uid;
    /**
     * likeCount and bookScore are set to 0 explicitly, the same as Java's default, so an unset
     * comment shows zero likes and a zero score.
     */
    private int likeCount = 0;
    private boolean iLike;
    private int bookScore = 0;
    private long commentTimestamp;
    private String userName;

    public String getAvatar() {
        return this.avatar;
    }

    public int getBookScore() {
        return this.bookScore;
    }

    public boolean getCanComment() {
        return this.canComment;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getCommentTimestamp() {
        return this.commentTimestamp;
    }

    public String getContent() {
        return content;
    }

    public boolean getILike() {
        return this.iLike;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public String getUid() {
        return uid;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case returns the default_user_name
     * string resource. The field itself is left unchanged, so a later setUserName still takes
     * effect and serialization keeps the stored value.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            return MainApplication.getContext().getString(R.string.default_user_name);
        }
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setBookScore(int bookScore) {
        this.bookScore = bookScore;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommentTimestamp(long commentTimestamp) {
        this.commentTimestamp = commentTimestamp;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setILike(boolean iLike) {
        this.iLike = iLike;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
