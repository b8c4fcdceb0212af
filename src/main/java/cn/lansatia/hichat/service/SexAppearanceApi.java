/*
 * Wraps the sex_appearance endpoints on the circle base URL for listing, reading, following and
 * commenting on articles and topics, plus one product listing on the shop base URL. Each method
 * builds a fresh map, leaves out empty or null optional arguments and returns the raw response
 * string. Comments are posted through HttpUtil.submit to .actions paths, while reads and removals
 * use HttpUtil.request with .action paths.
 */
package cn.lansatia.hichat.service;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.HttpUtil;
import cn.lansatia.hichat.common.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class SexAppearanceApi {
    
	/**
	 * 获取列表
	 * @param id
	 * @return
	 */
	public static String getSexAppearanceList(String id){
		Map<String, String> param = new HashMap<String, String>();
        // An empty id leaves the key out, so the list is requested without one.
        if(StringUtils.isNotEmpty(id)){
            param.put("id",id);
        }

        // The uid is read from the application's current user, not passed in, so a current user
        // must be set before this call.
        if(StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId())){
            param.put("uid",HiApplcation.getInstance().getCurrentUser().getId());
        }
		
		String res = HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/list.action",param);
		
		return res;
	}

    /**
     *  获取文章评论列表
     * @param articleId
     * @param uid
     * @param pke
     * @param isUp
     * @return
     */
	public static String listArticleComments (String articleId, String uid, String pke, boolean isUp) {
		Map<String, String> param = new HashMap<String, String>();

        if (StringUtils.isNotEmpty(uid)) {
            param.put("uid", uid);
        }

        // An empty articleId leaves the key out, and the request is still made.
        if(StringUtils.isNotEmpty(articleId)){
            param.put("articleId", articleId);

        }

        if(StringUtils.isNotEmpty(pke)){
            // The paging cursor pke travels under the key gmtId, and isUp is always sent.
            param.put("gmtId", pke);
        }

        param.put("isUp", "" + isUp);

		String res = HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/comment.action",param);
		
		return res;
	}

    /**
     *  提交文章评论
     * @param articleId
     * @param uid
     * @param content
     * @return
     */
    public static String submitArticleComment (String articleId, String uid, String content) {
		Map<String, String> param = new HashMap<String, String>();
		
		if (StringUtils.isNotEmpty(uid)) {
			param.put("uid", uid);
		}
	
        if(StringUtils.isNotEmpty(articleId)){
            param.put("articleId", articleId);
        }
    
        // Empty content is left out, yet the comment request is still sent.
        if (StringUtils.isNotEmpty(content)) {
        	param.put("content", content);
        }
    
		// Posts through submit, not request, to the .actions path shared with the four-argument
		// overload below.
		String res = HttpUtil.submit(AppConfig.getCircleUrl() + "/sex_appearance/comment_submit.actions", param);
		
		return res;
	}
    
    /**
     * Removes an article comment by id; a null commentId leaves the key out.
     */
    public static String removeArticleComment(Long commentId,String uid){

        Map<String, String> param = new HashMap<String, String>();

        if (StringUtils.isNotEmpty(uid)) {
            param.put("uid", uid);
        }

        if(commentId != null){
            param.put("commentId", ""+commentId);
        }

        String res = HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/comment_remove.action",param);

        return res;
    }
    
    /**
     * Topic comments page like article comments: pke goes as gmtId and isUp is always sent.
     */
    public static String listTopicComments(String topicId,String uid,String pke,boolean isUp){
        Map<String, String> param = new HashMap<String, String>();


        if (StringUtils.isNotEmpty(uid)) {
            param.put("uid", uid);
        }

        if(StringUtils.isNotEmpty(topicId)){
         param.put("topicId", topicId);
        }

        if(StringUtils.isNotEmpty(pke)){
            param.put("gmtId", pke);
        }

        param.put("isUp", ""+isUp);


        String res = HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/topicCommentList.action", param);

        return res;
    }
    
    /**
     * Posts a topic comment through submit, leaving out empty arguments.
     */
    public static String commentTopic(String topicId,String uid,String content){
        Map<String,String> param = new HashMap<String, String>();

        if(StringUtils.isNotEmpty(uid)){
            param.put("uid", uid);
        }

        if(StringUtils.isNotEmpty(topicId)){
            param.put("topicId",topicId);
        }

        if(StringUtils.isNotEmpty(content)){
            param.put("content", content);
        }

        String res = HttpUtil.submit(AppConfig.getCircleUrl() + "/sex_appearance/commentTopic.actions",param);

        return res;
    }
    
    /**
     * Same shape as removeArticleComment, on the topic comment path.
     */
    public static String removeTopicComment(Long commentId, String uid) {
        Map<String, String> param = new HashMap<String, String>();

        if (StringUtils.isNotEmpty(uid)) {
            param.put("uid", uid);
        }

        if (commentId != null) {
            param.put("commentId", "" + commentId);
        }

        String res = HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/removeTopicComment.action", param);

        return res;
    }
    
    /**
     * The article id is sent under the key id, while followTopic uses topicId.
     */
    public static String followArticle(String articleId,String uid){

        Map<String,String> param = new HashMap<String, String>();

        if(StringUtils.isNotEmpty(uid)){
            param.put("uid",uid);
        }

        if(StringUtils.isNotEmpty(articleId)){
            param.put("id", articleId);
        }

        String res = HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/followArticle.action",param);

        return res;

    }
    
    /**
     * Follows a topic by topicId, and uid is left out when empty.
     */
    public static String followTopic(String topicId,String uid){

        Map<String,String> param = new HashMap<String, String>();

        if(StringUtils.isNotEmpty(uid)){
            param.put("uid",uid);
        }

        if(StringUtils.isNotEmpty(topicId)){
            param.put("topicId", topicId);
        }

        String res = HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/followTopic.action",param);

        return res;

    }
    
    /**
     * getArticle and getTopic both send their id under the key id.
     */
    public static String getArticle(String id,String uid){
        Map<String,String> param = new HashMap<String, String>();

        if(StringUtils.isNotEmpty(uid)){
            param.put("uid",uid);
        }
        if (StringUtils.isNotEmpty(id)){
            param.put("id",id);
        }

        String res = HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/getArticle.action",param);

        return res;
    }
    
    public static String getTopic(String id,String uid){
        Map<String,String> param = new HashMap<String, String>();

        if(StringUtils.isNotEmpty(uid)){
            param.put("uid", uid);
        }

        if(StringUtils.isNotEmpty(id)){
            param.put("id",id);
        }

        String res = HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/getTopic.action",param);

        return res;
    }
	
    /**
     * Lists the article kinds, the tabs of the article list.
     */
    public static String listArticleKinds(String uid) {
        Map<String, String> param = new HashMap<String, String>();
        if (StringUtils.isNotEmpty(uid)) {
            param.put("uid", uid);
        }
        return HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/articleKinds.action", param);
    }

    /**
     * Lists a page of articles of one kind, or of one circle, after the article lastId. A null
     * kindId, circleId or lastId leaves its key out.
     */
    public static String listArticles(String uid, Long kindId, Long circleId, Long lastId, int pageSize) {
        Map<String, String> param = new HashMap<String, String>();
        if (StringUtils.isNotEmpty(uid)) {
            param.put("uid", uid);
        }
        if (kindId != null) {
            // kindId and circleId are independent, so both, either or neither may be sent.
            param.put("kindId", "" + kindId);
        }
        if (circleId != null) {
            param.put("circleId", "" + circleId);
        }
        if (lastId != null) {
            // This call pages by lastId, not by the gmtId key used by the comment lists.
            param.put("lastId", "" + lastId);
        }
        // pageSize is always sent, even when zero or negative, unlike the CircleApi list calls
        // that drop it.
        param.put("pageSize", "" + pageSize);
        return HttpUtil.request(AppConfig.getCircleUrl() + "/sex_appearance/articleList.action", param);
    }

    /**
     * Posts an article comment; a non-null replyId names the user it answers.
     */
    public static String submitArticleComment(String articleId, String uid, String content, Long replyId) {
        // Builds the same keys as the three-argument overload and adds replyId when it is
        // non-null.
        Map<String, String> param = new HashMap<String, String>();
        if (StringUtils.isNotEmpty(uid)) {
            param.put("uid", uid);
        }
        if (StringUtils.isNotEmpty(articleId)) {
            param.put("articleId", articleId);
        }
        if (StringUtils.isNotEmpty(content)) {
            param.put("content", content);
        }
        if (replyId != null) {
            param.put("replyId", "" + replyId);
        }
        return HttpUtil.submit(AppConfig.getCircleUrl() + "/sex_appearance/comment_submit.actions", param);
    }

    /**
     * Lists a page of the products an article recommends, after the product lastId.
     */
    public static String listArticleProducts(String uid, Long articleId, Long lastId, int pageSize) {
        Map<String, String> param = new HashMap<String, String>();
        if (StringUtils.isNotEmpty(uid)) {
            param.put("uid", uid);
        }
        if (articleId != null) {
            // articleId is a Long here, while the other article calls take it as a String.
            param.put("articleId", "" + articleId);
        }
        if (lastId != null) {
            param.put("lastId", "" + lastId);
        }
        param.put("pageSize", "" + pageSize);
        // Goes to the shop base URL, the only call in this class that does.
        return HttpUtil.request(AppConfig.getShopUrl() + "/shop/product/listByArticle.action", param);
    }

}
