/*
 * Base record type for video entries: VideoDetailBean's ArticleBean, VideoDownloadBean and every
 * RowsBean in these responses extend it, so all of them share these fields and are Serializable.
 * Unlike the other beans here, every field has both a getter and a setter, so values can be filled
 * by Gson or changed in code.
 */
package com.lannorio.bean.video;

import java.io.Serializable;

/**
 * 一条视频文章：列表行、下载记录和详情共用的字段（JSON 名同字段名）。
 */
public class VideoBean implements Serializable {
    /**
     * Any int field whose key is missing from the JSON stays 0, and any such String field stays
     * null.
     */
    private int id;
    private int categoryId;
    private int additionnum;
    private int collectionnum;
    private int commentnum;
    private String img;
    private String content;
    /**
     * Held as text, not a number, so it keeps whatever form the response sends.
     */
    private String length;
    private String createDate;
    /**
     * palynum is the field's name as it stands; renaming it would change which JSON key Gson reads
     * into it.
     */
    private int palynum;
    private String url;
    private String title;
    private String updateDate;
    private int thumbsnum;
    /**
     * An int flag, not a boolean; a response without this key leaves it at 0.
     */
    private int isCollection;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getAdditionnum() {
        return additionnum;
    }

    public void setAdditionnum(int additionnum) {
        this.additionnum = additionnum;
    }

    public int getCollectionnum() {
        return collectionnum;
    }

    public void setCollectionnum(int collectionnum) {
        this.collectionnum = collectionnum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getPalynum() {
        return palynum;
    }

    public void setPalynum(int palynum) {
        this.palynum = palynum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getThumbsnum() {
        return thumbsnum;
    }

    public void setThumbsnum(int thumbsnum) {
        this.thumbsnum = thumbsnum;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }
}
