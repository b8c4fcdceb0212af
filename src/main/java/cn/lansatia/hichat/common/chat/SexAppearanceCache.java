/*
 * Caches SexAppearanceVo items together with their articles and topics through the singleton
 * INSTANCE. Saving first calls db.d on all four entity classes. It then writes each item, looks it
 * up again by id to get its SexAppearanceVoId, and stamps that id on the item's articles and
 * topics before writing them. Both methods swallow b_2 errors.
 */
package cn.lansatia.hichat.common.chat;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.entity.SexAppearanceArticle;
import cn.lansatia.hichat.common.entity.SexAppearanceFrom;
import cn.lansatia.hichat.common.entity.SexAppearanceTopic;
import cn.lansatia.hichat.common.entity.vo.SexAppearanceVo;

import com.c.a.a_2;
import com.c.a.b.c.h;
import com.c.a.c.b_2;

import java.util.List;

public enum SexAppearanceCache {
	INSTANCE(HiApplcation.getInstance().getDatabase());

	private a_2 db;

	private SexAppearanceCache(a_2 db) {
		this.db = db;
	}

        /**
         * 
         * saveSexAppearances:(保存晒晒列表). <br/>
         * @param sexAppearanceList  
         */
	public void saveSexAppearances(List<SexAppearanceVo> sexAppearanceList) {
		try {
			db.d(SexAppearanceVo.class);
			db.d(SexAppearanceArticle.class);
			db.d(SexAppearanceTopic.class);
			db.d(SexAppearanceFrom.class);
			for (SexAppearanceVo sexAppearance : sexAppearanceList) {
				db.b(sexAppearance);
				// The lookup by id supplies the SexAppearanceVoId that the children need, so it
				// has to come after the parent is written.
				SexAppearanceVo temp = db.a(h
						.a(SexAppearanceVo.class).a("id",
								"=", sexAppearance.getId()));
				// Each item needs non-null article and topic lists; a null list throws
				// NullPointerException, which passes the b_2 catch.
				for (SexAppearanceArticle article : sexAppearance
						.getArticleList()) {
					article.setSexAppearanceVoId(temp
							.getSexAppearanceVoId());
					db.b(article);
				}
				for (SexAppearanceTopic topic : sexAppearance.getTopicList()) {
					topic.setSexAppearanceVoId(temp.getSexAppearanceVoId());
					db.b(topic);
				}
			}
		} catch (b_2 e) {
		}
	}

        /**
         * 
         * getSexAppearances:(得到晒晒列表). <br/>
         * @return  
         */
	public List<SexAppearanceVo> getSexAppearances() {
		List<SexAppearanceVo> list = null;
		try {
			list = db.b(h.a(SexAppearanceVo.class));
		} catch (b_2 e) {
		}
		return list;
	}
}
