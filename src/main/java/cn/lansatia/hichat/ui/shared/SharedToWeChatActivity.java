/*
 * Builds a share poster for a topic from the creator avatar and name, the pictures, the content,
 * the tags, the channel name and a QR code image. Once everything has loaded it hands the poster
 * layout to ShareUtil.showOneKeyShare and closes. The picture and avatar load listeners write
 * loadedFlags, creatorAvatarLoaded and imageLoadFailed, and getLoadState folds these into 0
 * (waiting), 1 (ready) or 2 (failed). The arrival of the QR bitmap starts the decision: ready
 * shares after 1 s, failed closes, and waiting starts a ReadyCheckRunnable poll every 500 ms.
 */
package cn.lansatia.hichat.ui.shared;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.handler.BitmapHandler;
import cn.lansatia.hichat.common.task.BitmapLoadTask;
import cn.lansatia.hichat.common.util.AppConfig;
import cn.lansatia.hichat.common.util.DensityUtil;
import cn.lansatia.hichat.common.util.ShareUtil;
import cn.lansatia.hichat.common.util.SpannableUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.entity.Tag;
import cn.lansatia.hichat.common.entity.Topic;
import cn.lansatia.hichat.listener.BitmapLoadListener;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.image.ImagePagerActivity;
import cn.lansatia.hichat_lib.view.TagGroupView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class SharedToWeChatActivity extends BaseActivity implements BitmapLoadListener {

    private String shareCode;
    /**
     * Holds the result of resolvePictureType: modeNone (0), modeText (2), modePictures (3), or -1
     * for other channel types. The value -1 falls to the default branch in initViews and loads
     * pictures.
     */
    private int pictureLayoutType;
    private LinearLayout mainLayout;
    private LinearLayout posterLayout;
    private ImageView creatorAvatar;
    private TextView creatorName;
    private LinearLayout pictureContainer;
    private ImageView firstPicture;
    private ImageView secondPicture;
    private ImageView thirdPicture;
    private ImageView fourthPicture;
    private ImageView fifthPicture;
    private ImageView sixthPicture;
    private TextView contentText;
    private TagGroupView tagGroup;
    private TextView channelNameText;
    private ImageView shareImage;
    private final float aspectRatio = 1.7777778f;
    private final int modeNone = 0;
    private final int modeText = 2;
    private final int modePictures = 3;
    /**
     * Values returned by getLoadState; ReadyCheckRunnable compares against the literals 0 and 2,
     * so these numbers must not change.
     */
    private final int statusNone = 0;
    private final int statusReady = 1;
    private final int statusDone = 2;
    /**
     * Width in px for the picture grid, set in onCreate before any grid is sized.
     */
    private int pictureSize = 0;

    /**
     * Both stay null until polling starts, which is why every removeCallbacks call is guarded.
     */
    Handler handler;
    Runnable pollRunnable;
    /**
     * One flag per picture slot, index i for slot i; there are always six entries, so set(4) and
     * set(5) stay in range.
     */
    List<Boolean> loadedFlags;
    /**
     * Written by the load listeners and read by getLoadState; once imageLoadFailed is set, nothing
     * shown resets it.
     */
    boolean creatorAvatarLoaded = false;
    boolean imageLoadFailed = false;
    /**
     * Passed to BitmapLoadTask in requestQrCode; it is built with this activity, which implements
     * BitmapLoadListener.
     */
    private BitmapHandler qrCodeCallback;

    Topic topic;

    /**
     * Opens the full-screen pager at the tapped index over all picture urls, with a zoom entry
     * animation and exit animation 0 for this screen.
     */
    synchronized void openImagePager(int index, String[] urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_enter, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_to_wechat);
        // screenWidth comes from BaseActivity; for example, 1080 px at 3x density gives 1080 - 144
        // = 936 px.
        pictureSize = screenWidth - DensityUtil.dpToPx(48);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        shareCode = getIntent().getStringExtra("code");
        // Without a topic or a share code there is nothing to build or share, so the screen closes
        // before any view or loader is set up.
        if (topic == null || StringUtils.isEmpty(shareCode)) {
            finish();
            return;
        }
        qrCodeCallback = new BitmapHandler(this);
        // The mode has to be known before initViews, which branches on it.
        pictureLayoutType = resolvePictureType(topic);
        // The flags have to exist before initViews starts any image load, since the listeners
        // write into this list.
        initLoadedFlags();
        initViews();
    }

    // Pictures are shown unless the topic has none; text is hidden when a picture topic has no content
    private int resolvePictureType(Topic topic) {
        // A null picture list always means no picture area, whatever the channel.
        if (topic.getPictures() == null) {
            return modeNone;
        }
        int ht = modePictures;
        // Channel 1 keeps pictures only when there is at least one. Channel 2 keeps modePictures
        // unless its content is empty. Any other channel gives -1.
        switch (topic.getChannelType()) {
            case 1:
                if (topic.getPictures() != null && topic.getPictures().size() > 0) {
                    break;
                }
                ht = modeNone;
                break;
            case 2:
                // This is a double negative: modeText is chosen when the content is empty, so a
                // channel-2 topic with pictures and no text gets modeText.
                if (!StringUtils.isNotEmpty(topic.getContent())) {
                    ht = modeText;
                }
                break;
            default:
                ht = -1;
                break;
        }
        return ht;
    }

    private void initLoadedFlags() {
        loadedFlags = new ArrayList<Boolean>(6);
        for (int i = 0; i < 6; i++) {
            loadedFlags.add(i, false);
        }
    }

    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.share_to_wechat_main_layout);
        posterLayout = (LinearLayout) findViewById(R.id.share_to_wechat_poster_layout);
        creatorAvatar = (ImageView) findViewById(R.id.creator_avatar);
        creatorName = (TextView) findViewById(R.id.creator_nick_name);
        pictureContainer = (LinearLayout) findViewById(R.id.share_to_wechat_picture_container);
        contentText = (TextView) findViewById(R.id.share_to_wechat_content);
        tagGroup = (TagGroupView) findViewById(R.id.share_to_wechat_tag_group);
        channelNameText = (TextView) findViewById(R.id.share_to_wechat_channel_name);
        shareImage = (ImageView) findViewById(R.id.share_to_wechat_qr_code);
        showCreator();
        showContent();
        // modeText has no break, so it hides the content text and then loads pictures just like
        // modePictures and -1.
        switch (pictureLayoutType) {
            case modeNone:
                pictureContainer.setVisibility(View.GONE);
                break;
            case modeText:
                contentText.setVisibility(View.GONE);
            default:
                loadPictures();
        }
        showTags();
        showChannelName();
        // The QR request comes last because its callback starts the ready check, and by then every
        // image load has begun.
        requestQrCode();
    }

    private void showContent() {
        SpannableString span = SpannableUtil.buildFaceSpannableImage(this, topic.getContent());
        contentText.setText(span);
    }

    private void showChannelName() {
        // Appending "" turns a null channel name into the text "null" before formatting; the
        // creator nick below works the same way.
        String str = String.format(getResources().getString(R.string.from_something), topic.getChannelName() + "");
        channelNameText.setText(str);
    }

    private void showCreator() {
        creatorName.setText(topic.getCreatorNick() + "");
        // The default portrait shows while loading, for an empty url and on failure; the avatar is
        // drawn as a circle with a 2 dp white border.
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_portrait)
                .showImageForEmptyUri(R.drawable.ic_default_portrait)
                .showImageOnFail(R.drawable.ic_default_portrait)
                .cacheInMemory(true)
                .considerExifParams(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer(Color.WHITE, DensityUtil.dpToPx(2))).build();
        // The url is getToken() joined to the creator picture path, the same prefix the topic
        // pictures use.
        String url = HiApplcation.getInstance().getToken() + topic.getCreatorPic();
        // The listener sets creatorAvatarLoaded on success, and getLoadState needs it before a
        // picture poster is ready.
        ImageLoader.getInstance().displayImage(url, creatorAvatar, option, new CreatorAvatarLoadListener(this));
    }

    private void showTags() {
        List<Tag> tags = topic.getTags();
        if (tags != null && tags.size() > 0) {
            tagGroup.setTags(tags);
        } else {
            tagGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the grid for 1 to 6 pictures and assigns the slot fields it holds; any other count
     * returns null and leaves the fields as they were. Grids of 2 and 4 use cells of (pictureSize
     * - 3dp)/2, and grids of 3, 5 and 6 use (pictureSize - 2*3dp)/3. For example, pictureSize 936
     * px at 3x gives (936-9)/2 = 463 px or (936-18)/3 = 306 px.
     */
    private View createPictureLayout(int count) {
        View parent = null;
        LayoutInflater inflater = getLayoutInflater();
        switch (count) {
            case 1:
                parent = inflater.inflate(R.layout.picture_layout_1, null);
                firstPicture = (ImageView) parent.findViewById(R.id.picture_1);
                break;
            case 2:
                parent = inflater.inflate(R.layout.picture_layout_2, null);
                firstPicture = (ImageView) parent.findViewById(R.id.picture_1);
                secondPicture = (ImageView) parent.findViewById(R.id.picture_2);
                // One LayoutParams object, read from the second slot, is given to every slot in
                // the grid, so all cells share one size.
                ViewGroup.LayoutParams params2 = secondPicture.getLayoutParams();
                params2.height = (pictureSize - DensityUtil.dpToPx(3)) / 2;
                params2.width = (pictureSize - DensityUtil.dpToPx(3)) / 2;
                firstPicture.setLayoutParams(params2);
                secondPicture.setLayoutParams(params2);
                break;
            case 3:
                parent = inflater.inflate(R.layout.picture_layout_3, null);
                firstPicture = (ImageView) parent.findViewById(R.id.picture_1);
                secondPicture = (ImageView) parent.findViewById(R.id.picture_2);
                thirdPicture = (ImageView) parent.findViewById(R.id.picture_3);
                ViewGroup.LayoutParams params3 = secondPicture.getLayoutParams();
                params3.height = (pictureSize - DensityUtil.dpToPx(3) * 2) / 3;
                params3.width = (pictureSize - DensityUtil.dpToPx(3) * 2) / 3;
                firstPicture.setLayoutParams(params3);
                secondPicture.setLayoutParams(params3);
                thirdPicture.setLayoutParams(params3);
                break;
            case 4:
                parent = inflater.inflate(R.layout.picture_layout_4, null);
                firstPicture = (ImageView) parent.findViewById(R.id.picture_1);
                secondPicture = (ImageView) parent.findViewById(R.id.picture_2);
                thirdPicture = (ImageView) parent.findViewById(R.id.picture_3);
                fourthPicture = (ImageView) parent.findViewById(R.id.picture_4);
                ViewGroup.LayoutParams params4 = secondPicture.getLayoutParams();
                params4.height = (pictureSize - DensityUtil.dpToPx(3)) / 2;
                params4.width = (pictureSize - DensityUtil.dpToPx(3)) / 2;
                firstPicture.setLayoutParams(params4);
                secondPicture.setLayoutParams(params4);
                thirdPicture.setLayoutParams(params4);
                fourthPicture.setLayoutParams(params4);
                break;
            case 5:
                parent = inflater.inflate(R.layout.picture_layout_5, null);
                firstPicture = (ImageView) parent.findViewById(R.id.picture_1);
                secondPicture = (ImageView) parent.findViewById(R.id.picture_2);
                thirdPicture = (ImageView) parent.findViewById(R.id.picture_3);
                fourthPicture = (ImageView) parent.findViewById(R.id.picture_4);
                fifthPicture = (ImageView) parent.findViewById(R.id.picture_5);
                ViewGroup.LayoutParams params5 = secondPicture.getLayoutParams();
                params5.height = (pictureSize - DensityUtil.dpToPx(3) * 2) / 3;
                params5.width = (pictureSize - DensityUtil.dpToPx(3) * 2) / 3;
                firstPicture.setLayoutParams(params5);
                secondPicture.setLayoutParams(params5);
                thirdPicture.setLayoutParams(params5);
                fourthPicture.setLayoutParams(params5);
                fifthPicture.setLayoutParams(params5);
                break;
            case 6:
                parent = inflater.inflate(R.layout.picture_layout_6, null);
                firstPicture = (ImageView) parent.findViewById(R.id.picture_1);
                secondPicture = (ImageView) parent.findViewById(R.id.picture_2);
                thirdPicture = (ImageView) parent.findViewById(R.id.picture_3);
                fourthPicture = (ImageView) parent.findViewById(R.id.picture_4);
                fifthPicture = (ImageView) parent.findViewById(R.id.picture_5);
                sixthPicture = (ImageView) parent.findViewById(R.id.picture_6);
                ViewGroup.LayoutParams params6 = secondPicture.getLayoutParams();
                params6.height = (pictureSize - DensityUtil.dpToPx(3) * 2) / 3;
                params6.width = (pictureSize - DensityUtil.dpToPx(3) * 2) / 3;
                firstPicture.setLayoutParams(params6);
                secondPicture.setLayoutParams(params6);
                thirdPicture.setLayoutParams(params6);
                fourthPicture.setLayoutParams(params6);
                fifthPicture.setLayoutParams(params6);
                sixthPicture.setLayoutParams(params6);
                break;
        }
        return parent;
    }

    private void loadPictures() {
        final View stub = createPictureLayout(topic.getPictures().size());
        pictureContainer.setVisibility(View.VISIBLE);
        // The container's children are replaced only when a grid was inflated; a null result
        // leaves the current children in place.
        if (stub != null) {
            pictureContainer.removeAllViews();
            pictureContainer.addView(stub);
        }
        // A single picture starts at 113 x 113 dp and is then resized from the size in its url
        // when the pattern matches.
        if (topic.getPictures() != null && topic.getPictures().size() == 1) {
            ViewGroup.LayoutParams params = firstPicture.getLayoutParams();
            params.height = DensityUtil.dpToPx(113);
            params.width = DensityUtil.dpToPx(113);
            firstPicture.setLayoutParams(params);
            String picUrl = topic.getPictures().get(0);
            // Picture urls carry their size as "_w<width>_h<height>."
            String regex = "_w\\d+_h\\d+.";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(picUrl);
            // groupCount() counts capture groups, which is 0 for this pattern, so only find()
            // decides. For example, "a_w800_h600.jpg" matches "_w800_h600.", and splitting on "_"
            // gives "", "w800" and "h600.", so the width is 800 and the height 600.
            if (m.find() && m.groupCount() == 0) {
                String sizeText = m.group(0);
                String[] sizeStr = sizeText.split("_");
                String judgeWidth = sizeStr[1].replace("w", "");
                String judgeHeight = sizeStr[2].replace("h", "").replace(".", "");
                // A digit run too large for int makes parseInt throw NumberFormatException.
                float realWidth = Integer.parseInt(judgeWidth);
                float realHeight = Integer.parseInt(judgeHeight);
                float mw = 0;
                float mh = 0;
                // Scale down to fit within 311dp, keeping the aspect ratio
                if (realWidth > DensityUtil.dpToPx(311) || realHeight > DensityUtil.dpToPx(311)) {
                    // Tall or square pictures fix the height and scale the width; wide ones fix
                    // the width. At 3x density 311 dp is 933 px: 600 x 1200 gives mh 933 and mw
                    // (int)466.5 = 466, and 1600 x 900 gives mw 933 and mh 524.8, stored as 524.
                    // Pictures within 933 px on both sides keep their raw size.
                    if (realWidth <= realHeight) {
                        mh = DensityUtil.dpToPx(311);
                        mw = (int) (1.0f * mh / realHeight * realWidth);
                    } else {
                        mw = DensityUtil.dpToPx(311);
                        mh = realHeight * (mw / realWidth);
                    }
                } else {
                    mw = realWidth;
                    mh = realHeight;
                }
                params.height = (int) mh;
                params.width = (int) mw;
                firstPicture.setLayoutParams(params);
            }
        }
        // Each slot from 0 to 5 gets the token-prefixed url plus "@!400-400", its own placeholder
        // for loading, empty url and failure, a load listener and a click listener. The shown
        // listeners for slots 0, 4 and 5 set the matching loadedFlags entry or imageLoadFailed,
        // and the click listeners open the pager at that index.
        for (int i = 0; i < topic.getPictures().size(); i++) {
            if (i == 0) {
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(0) + "@!400-400", firstPicture,
                        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_topic_list)
                                .showImageForEmptyUri(R.drawable.ic_default_topic_list)
                                .showImageOnFail(R.drawable.ic_default_topic_list)
                                .cacheInMemory(true)
                                .considerExifParams(true)
                                .cacheOnDisk(true)
                                .build(), new FirstPictureLoadListener(this));
                firstPicture.setOnClickListener(new ShareSlot0ClickListener(this));
            } else if (i == 1) {
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(1) + "@!400-400", secondPicture,
                        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_topic_nine_big)
                                .showImageForEmptyUri(R.drawable.ic_default_topic_nine_big)
                                .showImageOnFail(R.drawable.ic_default_topic_nine_big)
                                .cacheInMemory(true)
                                .considerExifParams(true)
                                .cacheOnDisk(true)
                                .build(), new ShareSlot1LoadListener(this));
                secondPicture.setOnClickListener(new ShareSlot1ClickListener(this));
            } else if (i == 2) {
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(2) + "@!400-400", thirdPicture,
                        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_topic_nine_small)
                                .showImageForEmptyUri(R.drawable.ic_default_topic_nine_small)
                                .showImageOnFail(R.drawable.ic_default_topic_nine_small)
                                .cacheInMemory(true)
                                .considerExifParams(true)
                                .cacheOnDisk(true)
                                .build(), new ShareSlot2LoadListener(this));
                thirdPicture.setOnClickListener(new ShareSlot2ClickListener(this));
            } else if (i == 3) {
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(3) + "@!400-400", fourthPicture,
                        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_topic_fourth_small)
                                .showImageForEmptyUri(R.drawable.ic_default_topic_fourth_small)
                                .showImageOnFail(R.drawable.ic_default_topic_fourth_small)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .considerExifParams(true)
                                .build(), new ShareSlot3LoadListener(this));
                fourthPicture.setOnClickListener(new ShareSlot3ClickListener(this));
            } else if (i == 4) {
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(4) + "@!400-400", fifthPicture,
                        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_topic_nine_fifth)
                                .showImageForEmptyUri(R.drawable.ic_default_topic_nine_fifth)
                                .showImageOnFail(R.drawable.ic_default_topic_nine_fifth)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .considerExifParams(true)
                                .build(), new FifthPictureLoadListener(this));
                fifthPicture.setOnClickListener(new FifthPictureClickListener(this));
            } else if (i == 5) {
                ImageLoader.getInstance().displayImage(HiApplcation.getInstance().getToken() + topic.getPictures().get(5) + "@!400-400", sixthPicture,
                        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_topic_nine_tiny)
                                .showImageForEmptyUri(R.drawable.ic_default_topic_nine_tiny)
                                .showImageOnFail(R.drawable.ic_default_topic_nine_tiny)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .considerExifParams(true)
                                .build(), new SixthPictureLoadListener(this));
                sixthPicture.setOnClickListener(new SixthPictureClickListener(this));
            }
        }
    }

    // 0: images still loading, 1: ready to share, 2: an image failed to load
    final int getLoadState() {
        int state = statusNone;
        // With no picture area the poster counts as ready at once, without waiting for the avatar.
        if (pictureLayoutType == modeNone) {
            state = statusReady;
        } else if (!imageLoadFailed) {
            // Any picture not yet loaded returns 0 at once; only when all are loaded does the
            // avatar choose between 1 and 0.
            for (int i = 0; i < topic.getPictures().size(); i++) {
                if (!loadedFlags.get(i)) {
                    return state;
                }
            }
            state = creatorAvatarLoaded ? statusReady : state;
        } else {
            // With a picture area, any recorded failure, whether of a picture or the avatar, gives
            // 2 whatever else has loaded.
            state = statusDone;
        }
        return state;
    }

    private void requestQrCode() {
        // The QR image is requested 52 dp wide, in px, for the topic page under AppConfig's base
        // url; a null topic id leaves the url ending in "/topic/".
        int width = DensityUtil.dpToPx(52);
        ThreadPool.execute(new BitmapLoadTask(qrCodeCallback, width,
                AppConfig.getBaseUrl() + "/topic/" + (topic.getId() != null ? topic.getId() : "")));
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // The QR bitmap is set before any state check, so the poster has it in every share path.
        shareImage.setImageBitmap(bitmap);
        if (getLoadState() == statusNone) {
            startPolling();
        } else if (getLoadState() == statusDone) {
            finishNow();
        } else {
            // Ready (1) still goes through finishLater, which gives the views a second before the
            // poster layout goes to ShareUtil.
            finishLater();
        }
    }

    @Override
    public void onLoadFailed() {
        // Without a QR code the screen closes without sharing.
        finishNow();
    }

    private void startPolling() {
        // The handler is kept in a field so that finishWithShare, finishNow and onDestroy can
        // remove a pending poll.
        handler = new Handler();
        pollRunnable = new ReadyCheckRunnable(this);
        // The first check is posted at once; after that ReadyCheckRunnable reposts pollRunnable
        // every 500 ms while the state is 0.
        handler.post(pollRunnable);
    }

    final void finishLater() {
        // After 1000 ms, FinishDelayRunnable calls finishWithShare.
        new Handler().postDelayed(new FinishDelayRunnable(this), 1000);
    }

    final void finishWithShare() {
        mainLayout.setVisibility(View.GONE);
        // A queued poll is removed first, so a ReadyCheckRunnable cannot call finishLater again
        // once sharing has begun.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
        ShareUtil.showOneKeyShare(this, shareCode, posterLayout);
        finish();
    }

    final void finishNow() {
        // Removing the pending poll stops further checks before the screen closes without sharing.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dropping any pending poll keeps ReadyCheckRunnable from running after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
        }
        super.onDestroy();
    }

}
