/*
 * Flattens each SexAppearanceVo into consecutive entities: all of its articles first, then at most
 * its first topic. Entities are appended to entityList in input order, and the list is never
 * cleared, so callers can add to existing contents. Each entity copies the vo's date, title and id
 * along with one article or one topic.
 */
package cn.lansatia.hichat.common.util;

import cn.lansatia.hichat.common.entity.SexAppearanceArticle;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.entity.SexAppearanceTopic;
import cn.lansatia.hichat.common.entity.vo.SexAppearanceVo;

import java.util.List;

/**
 * <p>
 * 性外观类型扁平化，以实现一个item展示多种内容部分
 * </p>
 */
public class SexAppearanceFlattener {
	public static void flattenAppearances(List<SexAppearanceEntity> entityList, List<SexAppearanceVo> voList, boolean themeFirst) {
		// An empty voList adds nothing.
		if (voList.size() > 0) {
			for (int i = 0; i < voList.size(); i++) {
				SexAppearanceVo vo = voList.get(i);
				List<SexAppearanceArticle> articleList = vo.getArticleList();
				if (articleList != null && articleList.size() > 0) {
					for (int j = 0; j < articleList.size(); j++) {
						SexAppearanceArticle article = articleList.get(j);
						// Splitter size for a later article is 1 when it has a picture; otherwise
						// it is 1 with themeFirst and 2 without. The first article of a vo is
						// always forced to position 1 and splitter 0. Example with themeFirst
						// false and articles [picture, none]: (1,0) then (2,2).
						int splitterSize;
						if (!StringUtils.isEmpty(article.getPicture())) {
							splitterSize = 1;
						} else {
							splitterSize = themeFirst ? 1 : 2;
						}
						int type;
						if (j == 0) {
							splitterSize = 0;
							type = 1;
						} else {// 后续
							type = 2;
						}
						entityList.add(createArticleEntity(type, vo, article, splitterSize));
					}
				}
				if (vo.getTopicList() != null && vo.getTopicList().size() > 0) {
					// Only the first topic is used. It takes position 3, with splitter 1 when
					// themeFirst and 3 otherwise.
					SexAppearanceTopic topic = vo.getTopicList().get(0);
					if (themeFirst) {
						entityList.add(createTopicEntity(3, vo, topic, 1));
					} else {
						entityList.add(createTopicEntity(3, vo, topic, 3));
					}
				}
			}
		}
	}

	/**
	 * Both factories pass the vo's date, title and id. The first argument is 1 for a topic and 2
	 * for an article, and only the matching payload is non-null.
	 */
	private static SexAppearanceEntity createTopicEntity(int position, SexAppearanceVo vo, SexAppearanceTopic topic, int splitterSize) {
		return new SexAppearanceEntity(1, position, vo.getDeployDateFormat(), vo.getTitle(), vo.getId(), topic, null, splitterSize);
	}

	private static SexAppearanceEntity createArticleEntity(int postion, SexAppearanceVo vo, SexAppearanceArticle article, int splitterSize) {
		return new SexAppearanceEntity(2, postion, vo.getDeployDateFormat(), vo.getTitle(), vo.getId(), null, article, splitterSize);
	}
}
