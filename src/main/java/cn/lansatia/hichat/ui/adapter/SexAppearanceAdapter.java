/*
 * Binds a mixed list of article and topic entries to list rows, choosing one of four row layouts
 * from each entry's layout type. createItemView either inflates a new row and caches its views, or
 * clears a recycled row. bindView then fills only the fields that layout has and attaches a click
 * listener for that row type. Each listener reports the entry through the shared callback and
 * opens the detail screen. Images load through ImageLoader from a URL made of the application
 * token, the picture path and a fixed suffix.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.SexAppearanceArticle;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.entity.SexAppearanceTopic;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.RandomLabelPicker;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.sexappearance.EntitySelectCallback;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SexAppearanceAdapter extends BaseListAdapter<SexAppearanceEntity> {

    /**
     * Holds the same list reference passed to the base adapter. Position i here must match the row
     * position the list view asks for.
     */
    private List<SexAppearanceEntity> entities;
    /**
     * Built once and reused for every topic avatar. It caches in memory and on disk, uses one
     * placeholder drawable for loading, empty URIs and failures, and draws through
     * CircleBitmapDisplayer.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Read by the click listeners in this package, which call it before opening the detail screen.
     */
    EntitySelectCallback callback;

    public SexAppearanceAdapter(Context cxt,List<SexAppearanceEntity> entities,EntitySelectCallback callback){
        super(cxt,entities);
        this.entities = entities;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_avatar_gene).showImageForEmptyUri(R.drawable.icon_avatar_gene).showImageOnFail(R.drawable.icon_avatar_gene)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new CircleBitmapDisplayer(2131493054, 0)).build();
        this.callback = callback;
    }

    /**
     * Follows the ListView recycling contract. A null convertView gets a fresh layout for the
     * row's type, with a holder stored as its tag; otherwise the tag's holder is cleared and then
     * rebound.
     */
    @Override
    public View createItemView(int i,View view,ViewGroup vg){
        SexAppearanceViewHolder holder;
        if(view==null){
            view = inflateItemView(i);
            holder = new SexAppearanceViewHolder();
            // findViewById returns null for any id the inflated layout lacks, so different row
            // types leave different holder fields null. The null checks in resetViewHolder and
            // setCountText depend on this.
            holder.image = (ImageView)view.findViewById(R.id.image);
            holder.titleText = (TextView)view.findViewById(R.id.titleText1);
            holder.descText = (TextView)view.findViewById(R.id.descText1);
            holder.commentCountText = (TextView)view.findViewById(R.id.commentText1);
            holder.browseCountText = (TextView)view.findViewById(R.id.readText1);
            holder.avatarImage = (ImageView)view.findViewById(R.id.avatarImage2);
            holder.nickText = (TextView)view.findViewById(R.id.nickText2);
            holder.fromText = (TextView)view.findViewById(R.id.fromText1);
            holder.dateText = (TextView)view.findViewById(R.id.titleText2);
            holder.entityTitleText = (TextView)view.findViewById(R.id.deployDate);
            holder.statusImage = (ImageView)view.findViewById(R.id.status);
            holder.topicLayout = (RelativeLayout)view.findViewById(R.id.articleLayout);
            holder.contentLayout = (FrameLayout)view.findViewById(R.id.contextLayout);
            view.setTag(holder);
        }else{
            holder = (SexAppearanceViewHolder)view.getTag();
            // Clearing first removes the previous row's text, images and click listeners, which
            // bindView does not overwrite when its article or topic is null.
            resetViewHolder(holder);
        }
        bindView(holder,i);
        return view;
    }

    @Override
    public int getItemViewType(int i){
        // The layout type must lie in 0..3, because ListView requires each view type to be below
        // getViewTypeCount.
        return entities.get(i).getLayoutType();
    }

    @Override
    public int getViewTypeCount(){
        // One count per row layout in inflateItemView; the list keeps a separate recycle pool for
        // each.
        return 4;
    }

    /**
     * Maps a view type to its layout and inflates it without a parent. A type outside 0..3 returns
     * null.
     */
    private View inflateItemView(int position){
        View view = null;
        switch (getItemViewType(position)){
            case 0:{
                view = inflater.inflate(R.layout.layout_appearanchitem, null);
                break;
            }
            case 1:{
                view = inflater.inflate(R.layout.layout_appearanceitem_withimage,null);
                break;
            }
            case 2:{
                view = inflater.inflate(R.layout.layout_appearanceitem_withcompact,null);
                break;
            }
            case 3:{
                view = inflater.inflate(R.layout.layout_appearance_topicitem,null);
                break;
            }
        }
        return view;

    }

    /**
     * Empties every view the holder has, skipping fields the layout lacks. It also detaches both
     * click targets, so a recycled row cannot open the previous row's entity.
     */
    private void resetViewHolder(SexAppearanceViewHolder holder){
        if(holder.image != null){
            PhotoUtil.clearImageView(holder.image);
        }
        if(holder.avatarImage != null){
            PhotoUtil.clearImageView(holder.avatarImage);
        }
        if(holder.titleText != null){
            holder.titleText.setText("");
        }
        if(holder.descText != null){
            holder.descText.setText("");
        }
        if(holder.browseCountText != null){
            holder.browseCountText.setText("");
        }
        if(holder.commentCountText != null){
            holder.commentCountText.setText("");
        }
        if(holder.fromText != null){
            holder.fromText.setText("");
        }
        if(holder.nickText != null){
            holder.nickText.setText("");
        }
        if(holder.entityTitleText != null){
            holder.entityTitleText.setText("");
        }
        if(holder.dateText != null){
            holder.dateText.setText("");
        }
        if(holder.contentLayout != null){
            holder.contentLayout.setOnClickListener(null);
        }
        if(holder.topicLayout != null){
            holder.topicLayout.setOnClickListener(null);
        }

    }

    /**
     * Fills the holder according to the view type. Types 0 to 2 need an article and type 3 needs a
     * topic; when that object is null, the row stays as resetViewHolder left it. Null browse or
     * comment counts are shown as 0.
     */
    private void bindView(SexAppearanceViewHolder holder,int i){
        int type = getItemViewType(i);
        final SexAppearanceEntity entity = entities.get(i);
        SexAppearanceArticle article = entity.getSexAppearanceArticle();
        SexAppearanceTopic topic = entity.getSexAppearanceTopic();
        switch (type){
            case 0:{
                if(article != null){
                    // Only the card layout shows the entity's own title and deploy date, in
                    // addition to the article fields.
                    holder.entityTitleText.setText(entity.getTitle());
                    holder.dateText.setText(entity.getDeployDateFormat());
                    holder.titleText.setText(article.getTitle());
                    holder.descText.setText(article.getDesc());
                    // The image options are rebuilt on each bind. The loading, empty and failure
                    // placeholders come from three separate pickRandomLabelId calls, so they need
                    // not be the same drawable.
                    ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken()+article.getPicture()+"@!600-600",holder.image,
                            new DisplayImageOptions.Builder().considerExifParams(true).showImageOnLoading(RandomLabelPicker.pickRandomLabelId()).showImageForEmptyUri(RandomLabelPicker.pickRandomLabelId()).showImageOnFail(RandomLabelPicker.pickRandomLabelId()).cacheInMemory(true).cacheOnDisk(true).
                                    build());
                    // article.getFrom() must not be null here; the same holds in the image and
                    // compact cases.
                    holder.fromText.setText(article.getFrom().getName());
                    setCountText(holder.browseCountText,article.getBrowseCount() == null ? 0:article.getBrowseCount());
                    setCountText(holder.commentCountText,article.getCommentCount() == null ? 0:article.getCommentCount());
                    // The card, image and compact cases attach their listener to contentLayout;
                    // the topic case below uses topicLayout instead.
                    holder.contentLayout.setOnClickListener(new ArticleCardClickListener(this,entity));
                }
                break;
            }
            case 1:{
                if(article != null){
                    // Same URL form as the card layout, but with the 200-200 suffix.
                    ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken()+article.getPicture()+"@!200-200",holder.image,
                            new DisplayImageOptions.Builder().considerExifParams(true).showImageOnLoading(RandomLabelPicker.pickRandomLabelId()).showImageForEmptyUri(RandomLabelPicker.pickRandomLabelId()).showImageOnFail(RandomLabelPicker.pickRandomLabelId()).cacheInMemory(true).cacheOnDisk(true).
                                    build());
                    holder.titleText.setText(article.getTitle());
                    holder.descText.setText(article.getDesc());
                    holder.fromText.setText(article.getFrom().getName());
                    setCountText(holder.browseCountText,article.getBrowseCount() == null ? 0:article.getBrowseCount());
                    setCountText(holder.commentCountText,article.getCommentCount() == null ? 0 :article.getCommentCount());
                    holder.contentLayout.setOnClickListener(new ArticleImageClickListener(this,entity));
                }
                break;
            }
            case 2:{
                if(article != null){
                    // The compact layout loads no picture; only text and counts are bound.
                    holder.titleText.setText(article.getTitle());
                    holder.descText.setText(article.getDesc());
                    holder.fromText.setText(article.getFrom().getName());
                    setCountText(holder.browseCountText,article.getBrowseCount() == null ? 0:article.getBrowseCount());
                    setCountText(holder.commentCountText,article.getCommentCount() == null ? 0:article.getCommentCount());
                    holder.contentLayout.setOnClickListener(new ArticleCompactClickListener(this,entity));
                }
                break;
            }
            case 3:{
                if(topic != null){
                    // The creator avatar uses the shared circular imageOptions, while the
                    // background image gets fresh options like the article layouts.
                    ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken()+topic.getTopicCreatorHpic()+"@!100-100",holder.avatarImage,imageOptions);
                    ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken()+topic.getBackground()+"@!600-600",holder.image,
                            new DisplayImageOptions.Builder().considerExifParams(true).showImageOnLoading(RandomLabelPicker.pickRandomLabelId()).showImageForEmptyUri(RandomLabelPicker.pickRandomLabelId()).showImageOnFail(RandomLabelPicker.pickRandomLabelId()).cacheInMemory(true).cacheOnDisk(true).
                                    build());
                    holder.nickText.setText(topic.getTopicCreatorNick());
                    holder.titleText.setText(""+topic.getTopicContent());
                    // The channel name is inserted into the appear_item_desc_topic format string.
                    holder.descText.setText(String.format(context.getResources().getString(R.string.appear_item_desc_topic),topic.getTopicChannelName()));
                    setCountText(holder.browseCountText,topic.getBrowseCount() == null ? 0:topic.getBrowseCount());
                    setCountText(holder.commentCountText,topic.getCommentCount() == null ? 0:topic.getCommentCount());
                    // Bound to topicLayout, which resetViewHolder also clears on reuse.
                    holder.topicLayout.setOnClickListener(new TopicCardClickListener(this,entity));

                }
                break;
            }
        }

    }

    /**
     * Writes nothing when the layout has no such view. A positive count is formatted by
     * StringUtils.formatCount with false as its second argument. Zero or a negative count shows as
     * the literal 0, so -3 displays 0.
     */
    private void setCountText(TextView textView,int count){
        if(textView != null){
            if(count > 0){
                textView.setText(StringUtils.formatCount(count,false));
            }else{
                textView.setText("0");
            }
        }
    }
}
