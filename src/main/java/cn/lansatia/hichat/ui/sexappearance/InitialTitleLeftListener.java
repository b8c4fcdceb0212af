package cn.lansatia.hichat.ui.sexappearance;

/**
 * Back button of the header shown while the article loads.
 */
class InitialTitleLeftListener extends TitleLeftListener {

	InitialTitleLeftListener(ArticleDetailActivity activity) {
		super(activity);
	}
}
