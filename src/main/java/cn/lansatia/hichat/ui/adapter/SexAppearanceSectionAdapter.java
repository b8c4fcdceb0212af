/*
 * Shows entries grouped into numbered sections for a sticky-header list, where consecutive entries
 * with the same id form one section under a header built by getHeaderView. Two derived structures
 * back the SectionIndexer methods: sectionPositions holds the start index of each run, and
 * sections holds the first entry of each run. Both must be recomputed whenever the entry list
 * changes, as the constructor, reload and appendEntities do. Rows use three layouts, with a
 * separate end layout for the last item of a run of layout type 1. The id also selects one of five
 * header and row backgrounds.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.SexAppearanceArticle;
import cn.lansatia.hichat.common.entity.SexAppearanceEntity;
import cn.lansatia.hichat.common.entity.SexAppearanceTopic;
import cn.lansatia.hichat.common.util.RandomLabelPicker;
import cn.lansatia.hichat.common.util.PhotoUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.ui.base.BaseListAdapter;
import cn.lansatia.hichat.ui.sexappearance.EntitySelectCallback;
import cn.lansatia.hichat.ui.view.stickylistheaders.ExpandableListAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SexAppearanceSectionAdapter extends BaseListAdapter<SexAppearanceEntity> implements SectionIndexer,ExpandableListAdapter {

    /**
     * Changes made through reload or appendEntities also rebuild the derived section data; any
     * other change leaves that data out of date.
     */
    private List<SexAppearanceEntity> entities;
    EntitySelectCallback callback;
    /**
     * The constructor's Context, used for resources and to start the detail activity from item
     * clicks.
     */
    Context context2;
    /**
     * Ascending start index of each section; entry k pairs with sections.get(k).
     */
    private int[] sectionPositions;
    private List<SexAppearanceEntity> sections;

    public SexAppearanceSectionAdapter(Context cxt,List<SexAppearanceEntity> entities,EntitySelectCallback callback){
        super(cxt,entities);
        this.entities = entities;
        this.callback = callback;
        this.context2 = cxt;
        // Positions are computed after entities is assigned, and sections is created before
        // computeSections, which clears it first.
        sectionPositions = computeSectionPositions();
        sections = new ArrayList<SexAppearanceEntity>();
        computeSections();
    }

    /**
     * Records every index whose id differs from the id before it, so ids [5,5,6,6,6,7] give
     * [0,2,5]. Only adjacent items are compared, so [5,6,5] gives three sections, [0,1,2].
     */
    private int[] computeSectionPositions(){
        ArrayList<Integer> positions = new ArrayList<Integer>();
        String id = "";
        for(int i=0;i<entities.size();i++){
            if(!entities.get(i).getId().equals(id)){
                id = entities.get(i).getId();
                positions.add(i);
            }
        }
        int[] ret = new int[positions.size()];
        for(int i=0;i<positions.size();i++){
            ret[i] = positions.get(i);
        }
        return ret;
    }

    /**
     * Uses the same run test as computeSectionPositions but keeps the first entity of each run, so
     * both results have equal length.
     */
    private void computeSections(){
        sections.clear();
        String id = "";
        for(SexAppearanceEntity sexAppearanceEntity : entities){
            if(!sexAppearanceEntity.getId().equals(id)){
                id = sexAppearanceEntity.getId();
                sections.add(sexAppearanceEntity);
            }
        }
    }

    @Override
    public int getCount(){
        return entities.size();
    }

    @Override
    public Object getItem(int i)
    {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so ids are not stable when entries are inserted or
        // removed.
        return i;
    }

    /**
     * Recycles rows like the other adapter, but always sets a new click listener after binding, so
     * clickArea must exist in all three row layouts.
     */
    @Override
    public View createItemView(int i,View view,ViewGroup vg) {
        ItemViewHolder holder;
        if (view == null) {
            view = inflateItemView(i);
            holder = new ItemViewHolder();
            holder.image = (ImageView)view.findViewById(R.id.image);
            holder.titleText = (TextView)view.findViewById(R.id.titleText);
            holder.descText = (TextView)view.findViewById(R.id.descText);
            holder.fromText = (TextView)view.findViewById(R.id.fromText);
            holder.clickArea = (LinearLayout)view.findViewById(R.id.clickArea);
            // bindView writes backgroundView, titleText and fromText without null checks, so every
            // row layout needs these ids.
            holder.backgroundView = view.findViewById(R.id.background);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder)view.getTag();
            resetViewHolder(holder);
        }
        bindView(holder, i);
        final SexAppearanceEntity entity = entities.get(i);
        holder.clickArea.setOnClickListener(new SectionItemClickListener(this,entity));
        return view;
    }

    // type 2 marks the last item of a run of layout type 1
    @Override
    public int getItemViewType(int i){
        // Layout types [0,1,1,0] give view types [0,1,2,0]. A type 1 at the end of the list also
        // gives 2, and any layout type other than 0 or 1 maps to 1. The || stops before get(i + 1)
        // is reached on the last index.
        return entities.get(i).getLayoutType() == 0 ? 0 :
                entities.get(i).getLayoutType() == 1 ? (entities.size() -1 == i || entities.get(i + 1).getLayoutType() == 0? 2 : 1) : 1;
    }

    @Override
    public int getViewTypeCount(){
        // Matches the three layouts in inflateItemView.
        return 3;
    }

    private View inflateItemView(int position){
        View view = null;
        switch (getItemViewType(position)){
            case 0:{
                view = inflater.inflate(R.layout.layout_appearance_with_header, null);
                break;
            }
            case 1:{
                view = inflater.inflate(R.layout.layout_appearance_section_item,null);
                break;
            }
            case 2:{
                view = inflater.inflate(R.layout.layout_appearance_section_item_end,null);
                break;
            }

        }
        return view;
    }

    /**
     * Builds or reuses a section header. Every shown field is rewritten on each call, so recycled
     * headers need no reset. For example, id 12 gives 12 % 5 = 2 and the history_tag_3 background.
     */
    @Override
    public View getHeaderView(int i, View view, ViewGroup viewgroup){
        HeaderViewHolder headerViewHolder;
        if (view == null) {
            headerViewHolder = new HeaderViewHolder(this);
            view = inflater.inflate(R.layout.layout_appearance_section_header, viewgroup, false);
            headerViewHolder.tagText = (TextView)view.findViewById(R.id.tagText);
            headerViewHolder.headerText = (TextView)view.findViewById(R.id.headerText);
            headerViewHolder.dateText = (TextView)view.findViewById(R.id.dateText);
            headerViewHolder.divider = view.findViewById(R.id.divider);
            view.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder)view.getTag();
        }
        headerViewHolder.tagText.setBackgroundDrawable(context2.getResources().getDrawable(headerBackgroundRes(Integer.valueOf(entities.get(i).getId())))); //  tagtext
        headerViewHolder.dateText.setText(entities.get(i).getDeployDateFormat());
        // The id is placed inside fixed text to form the section label.
        headerViewHolder.headerText.setText("第"+entities.get(i).getId()+"期");   //  headertext
        return view;
    }

    // items with the same id share one header
    @Override
    public long getHeaderId(int i) {
        // The id must parse as a long, or Long.parseLong throws NumberFormatException.
        return  entities != null ? Long.parseLong(entities.get(i).getId()) : 0;
    }

    /**
     * Clamps the section into range. With starts [0,2,5], section 7 becomes 2 and returns 5,
     * section -1 returns 0, and an empty list returns 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (sectionPositions.length == 0) {
            return 0;
        }

        if (section >= sectionPositions.length) {
            section = sectionPositions.length - 1;
        } else if (section < 0) {
            section = 0;
        }

        return sectionPositions[section];
    }

    /**
     * Finds the first start beyond position and returns the section before it. With starts
     * [0,2,5], position 3 stops at index 2 and returns 1, position 9 falls through to 2, and a
     * negative position returns -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    /**
     * Returns a new array of each section's first entity, in the same order as sectionPositions.
     */
    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    private void resetViewHolder(ItemViewHolder holder){

        if(holder.contentLayout != null){
            holder.contentLayout.setPadding(holder.contentLayout.getPaddingLeft() , 0,holder.contentLayout.getPaddingRight(),holder.contentLayout.getPaddingBottom());
        }
        if(holder.image != null){
            PhotoUtil.clearImageView(holder.image);
        }
        if(holder.titleText != null){
            holder.titleText.setText("");
        }
        if(holder.descText != null){
            holder.descText.setText("");
        }
        if(holder.fromText != null){
            holder.fromText.setText("");
        }

    }

    /**
     * The row background always follows the id. An entry without an article is read as a topic,
     * which must then be non-null. In both branches the image is requested only when its path is
     * non-empty; otherwise a recycled row keeps the image resetViewHolder cleared.
     */
    private void bindView(ItemViewHolder holder,int i){
        SexAppearanceEntity entity = entities.get(i);
        SexAppearanceArticle article = entity.getSexAppearanceArticle();
        SexAppearanceTopic topic = entity.getSexAppearanceTopic();
        holder.backgroundView.setBackgroundDrawable(context2.getResources().getDrawable(itemBackgroundRes(Integer.valueOf(entity.getId()))));
        if(article != null){
            holder.titleText.setText(article.getTitle());
            // article.getFrom() must not be null.
            holder.fromText.setText(article.getFrom().getName());
            if(StringUtils.isNotEmpty(article.getPicture())){
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance()
                        .getToken() + article.getPicture() + "@!200-200",
                        holder.image,
                        new DisplayImageOptions.Builder()
                                .showImageOnLoading(RandomLabelPicker.pickRandomLabelId())
                                .showImageForEmptyUri(RandomLabelPicker.pickRandomLabelId())
                                .showImageOnFail(RandomLabelPicker.pickRandomLabelId()).cacheInMemory(true)
                                .considerExifParams(true).cacheOnDisk(true).build());
            }

        }else{
            holder.titleText.setText(topic.getTopicContent());
            if(StringUtils.isNotEmpty(topic.getBackground())){
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance()
                        .getToken() + topic.getBackground() + "@!200-200",
                        holder.image,
                        new DisplayImageOptions.Builder()
                                .showImageOnLoading(RandomLabelPicker.pickRandomLabelId())
                                .showImageForEmptyUri(RandomLabelPicker.pickRandomLabelId())
                                .showImageOnFail(RandomLabelPicker.pickRandomLabelId()).cacheInMemory(true)
                                .considerExifParams(true).cacheOnDisk(true).build());
            }
            holder.fromText.setText(topic.getTopicChannelName());

        }
    }

    /**
     * Cycles through five tags by i % 5. A negative i gives a negative remainder, so -3 falls to
     * the default history_tag_5.
     */
    private int headerBackgroundRes(int i){
        int resId;
        switch (i%5){
            case 0:
                resId = R.drawable.history_tag_1;
                break;
            case 1:
                resId = R.drawable.history_tag_2;
                break;
            case 2:
                resId = R.drawable.history_tag_3;
                break;
            case 3:
                resId = R.drawable.history_tag_4;
                break;
            default:
                resId = R.drawable.history_tag_5;
                break;
        }
        return resId;
    }

    /**
     * Same five-way cycle as headerBackgroundRes, returning a drawable id per remainder that
     * bindView draws behind each row.
     */
    private int itemBackgroundRes(int i){
        int resId;
        switch (i%5){
            case 0:
                resId = 2131493023;
                break;
            case 1:
                resId = 2131493024;
                break;
            case 2:
                resId = 2131493025;
                break;
            case 3:
                resId = 2131493026;
                break;
            default:
                resId = 2131493027;
                break;
        }
        return resId;
    }

    /**
     * Clears the list itself, then rebuilds both section structures, leaving them empty.
     */
    public void reload(){
        entities.clear();
        sectionPositions = computeSectionPositions();
        computeSections();
    }

    /**
     * Appends and then recomputes over the whole list. Because runs are found by adjacency,
     * appended entries whose id equals the last existing id join that section: ids [5,6] plus
     * [6,7] give starts [0,1,3].
     */
    public void appendEntities(List<SexAppearanceEntity> data) {
        entities.addAll(data);
        sectionPositions = computeSectionPositions();
        computeSections();
    }


}
