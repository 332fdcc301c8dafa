/*
 * Holds one comment or reply, with its author, receiver, pictures, like state and nested replies,
 * plus two fields that exist only on the device. Replies can sit in two lists: replies as loaded,
 * and newReplies for ones created locally. Both add methods and increaseReplyCount raise the
 * single replies_count, so the count covers both lists. SpotCommentList and SpotCommentReturn wrap
 * a page of comments, or one comment, in a BaseModel envelope.
 */
package com.dji.store.basic.ladder.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentModel implements Serializable{

    private DjiUserModel creator;
    private String created_at;
    private String remarkable_type;
    private int remarkable_id;
    private String content;
    private List<PictureModel> pictures;
    private int id;
    private DjiUserModel receiver;
    private int like_id;
    private boolean liked;
    private int likes_count;
    private List<CommentModel> replies;
    private int replies_count;
    private boolean has_picture;

    /**
     * copy carries this flag over, so a copied comment keeps the same expanded or collapsed state.
     */
    private boolean isExpanded;// 用来控制回复以否完全显示，本地的一个标识

    /**
     * Kept apart from replies; addNewRepies appends here and also raises replies_count.
     */
    private List<CommentModel> newReplies;// 新产生的回复，存在内存里的

    /**
     * Unlike SpotCommentReturn this is an inner, non-static class, so creating one in code needs
     * an enclosing CommentModel instance; meta_data travels next to the list of comments.
     */
    public class SpotCommentList extends BaseModel{
        MetaDataEntity meta_data;
        List<CommentModel> data;

        public MetaDataEntity getMeta_data() {
            return meta_data;
        }

        public List<CommentModel> getData() {
            return data;
        }

        public void setMeta_data(MetaDataEntity meta_data) {
            this.meta_data = meta_data;
        }

        public void setData(List<CommentModel> data) {
            this.data = data;
        }
    }

    /**
     * Static envelope that carries exactly one comment in data.
     */
    public static class SpotCommentReturn extends BaseModel{
        private CommentModel data;

        public CommentModel getData() {
            return data;
        }

        public void setData(CommentModel data) {
            this.data = data;
        }
    }

    public List<CommentModel> getNewReplies() {
        return newReplies;
    }

    public void setNewReplies(List<CommentModel> newReplies) {
        this.newReplies = newReplies;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isHas_picture() {
        return has_picture;
    }

    public void setHas_picture(boolean has_picture) {
        this.has_picture = has_picture;
    }

    public int getLike_id() {
        return like_id;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getRemarkable_id() {
        return remarkable_id;
    }

    public String getRemarkable_type() {
        return remarkable_type;
    }

    public DjiUserModel getCreator() {
        return creator;
    }

    public DjiUserModel getReceiver() {
        return receiver;
    }

    public List<PictureModel> getPictures() {
        return pictures;
    }

    public List<CommentModel> getReplies() {
        return replies;
    }

    public int getReplies_count() {
        return replies_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemarkable_id(int remarkable_id) {
        this.remarkable_id = remarkable_id;
    }

    public void setRemarkable_type(String remarkable_type) {
        this.remarkable_type = remarkable_type;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCreator(DjiUserModel creator) {
        this.creator = creator;
    }

    public void setPictures(List<PictureModel> pictures) {
        this.pictures = pictures;
    }

    public void setReceiver(DjiUserModel receiver) {
        this.receiver = receiver;
    }

    public void setReplies(List<CommentModel> replies) {
        this.replies = replies;
    }

    public void setReplies_count(int replies_count) {
        this.replies_count = replies_count;
    }

    /**
     * 给该回复添加一条回复
     */
    public void addRepies(CommentModel commentModel) {
        // Null is ignored, leaving both the list and the count unchanged. The list is created on
        // first use, so replies may still be null until a reply is added or set.
        if (commentModel == null) {
            return;
        }
        if(replies == null) {
            replies = new ArrayList<>();
        }
        replies.add(commentModel);
        // Each added reply raises the count by one, e.g. 3 becomes 4, even if the list did not
        // hold every earlier reply.
        replies_count++;
    }

    /**
     * 给该评论添加新产生的回复
     */
    public void addNewRepies(CommentModel commentModel) {
        // Same rules as addRepies, but the reply goes to newReplies; replies_count still rises, so
        // it counts replies from both lists.
        if (commentModel == null) {
            return;
        }
        if(newReplies == null) {
            newReplies = new ArrayList<>();
        }
        newReplies.add(commentModel);
        replies_count++;
    }

    /**
     * 增加回复数
     */
    public void increaseReplyCount() {
        // Changes only the counter; neither reply list is touched.
        replies_count++;
    }

    /**
     * 减少回复数
     */
    public void reduceReplyCount() {
        // There is no lower bound here: calling it when the count is 0 leaves -1.
        replies_count--;
    }

    /**
     * Shallow copy: replies, newReplies, pictures, creator and receiver are the same objects as in
     * the original, so adding through addRepies on one model puts the reply in the list both
     * share. replies_count is copied by value, so it only rises on the model the method was called
     * on.
     */
    public CommentModel copy() {
        CommentModel commentModel = new CommentModel();
        commentModel.setHas_picture(this.has_picture);
        commentModel.setExpanded(this.isExpanded);
        commentModel.setReplies(this.replies);
        commentModel.setReplies_count(this.replies_count);
        commentModel.setPictures(this.pictures);
        commentModel.setRemarkable_id(this.remarkable_id);
        commentModel.setRemarkable_type(this.remarkable_type);
        commentModel.setLike_id(this.like_id);
        commentModel.setLiked(this.liked);
        commentModel.setLikes_count(this.likes_count);
        commentModel.setContent(this.content);
        commentModel.setReceiver(this.receiver);
        commentModel.setCreated_at(this.created_at);
        commentModel.setCreator(this.creator);
        commentModel.setId(this.id);
        commentModel.setNewReplies(this.newReplies);
        return commentModel;
    }
}
