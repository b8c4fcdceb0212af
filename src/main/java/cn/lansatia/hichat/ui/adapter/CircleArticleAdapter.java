/*
 * Binds Article rows into layout_appearanceitem_withimage, filling only the image, title and two
 * count views of a SexAppearanceViewHolder. The cover size is worked out once in the constructor
 * from the screen width and applied only when a row is first inflated. Each bind loads the cover
 * from the app token plus the cover path plus "@!200-200". It also attaches a
 * CircleArticleClickListener that opens that row's article.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.Article;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.ui.base.BaseListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists articles with their cover, title and follow and comment counts. A tap opens the article.
 */
public class CircleArticleAdapter extends BaseListAdapter<Article> {

    /**
     * Covers show a small placeholder colour while loading and for empty or failed URIs, and are
     * cached in memory and on disk.
     */
    private DisplayImageOptions coverOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.color.default_img_small)
            .showImageForEmptyUri(R.color.default_img_small).showImageOnFail(R.color.default_img_small).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).build();

    /**
     * The cover takes 100/360 of the screen width, at 4:3.
     */
    private int coverWidth;

    public CircleArticleAdapter(Context context, List<Article> data, int screenWidth) {
        super(context, data);
        // Multiplying before dividing keeps precision: for 1000 px this gives 100000 / 360 = 277,
        // where dividing first would give 2 * 100 = 200. For 1080 px the cover is 300 by 225.
        this.coverWidth = screenWidth * 100 / 360;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        Article article = data.get(position);
        SexAppearanceViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_appearanceitem_withimage, null);
            holder = new SexAppearanceViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText1);
            holder.browseCountText = (TextView) convertView.findViewById(R.id.readText1);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.commentText1);
            // A width of zero or less keeps the size set in the layout.
            if (coverWidth > 0) {
                // The params type means the image must sit directly in a LinearLayout in this
                // layout.
                holder.image.setLayoutParams(new LinearLayout.LayoutParams(coverWidth, coverWidth * 3 / 4));
            }
            convertView.setTag(holder);
        } else {
            holder = (SexAppearanceViewHolder) convertView.getTag();
            // A recycled row's cover goes through PhotoUtil.clearImageView before the new cover
            // loads.
            PhotoUtil.clearImageView(holder.image);
        }
        holder.titleText.setText(article.getTitle() != null ? article.getTitle() : "");
        // Null counts show as 0.
        holder.browseCountText.setText("关注 " + (article.getFollowCount() == null ? 0 : article.getFollowCount()));
        holder.commentCountText.setText("评论 " + (article.getCommentCount() == null ? 0 : article.getCommentCount()));
        ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + article.getCoverPic() + "@!200-200",
                holder.image, coverOptions);
        // Rebuilt on every bind, so a recycled row opens the article it shows now.
        convertView.setOnClickListener(new CircleArticleClickListener(this, article));
        return convertView;
    }
}
