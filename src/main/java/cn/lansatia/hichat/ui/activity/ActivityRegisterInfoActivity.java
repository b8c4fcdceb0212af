/*
 * Screen where a user signs up for an event: they pick ticket counts, can deduct points and use
 * their account balance, set a contact, a picture and a remark, and then submit an order. onCreate
 * gets the detail object from the intent or the saved state, restores earlier choices, fills in
 * default contact data and builds each section through initViews. The package's click listeners
 * read and change the package-private fields such as useBalance, deductionType, balance and the
 * icons, and call getPayAmount and submitRegister. submitRegister and submitPayment run OrderTask4
 * on ThreadPool with requestHelper, and the public methods onOrderCreated, onRequestError and
 * onSessionExpired take the outcomes.
 */
package cn.lansatia.hichat.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.chat.UserCardCache;
import cn.lansatia.hichat.common.entity.ActionOrder;
import cn.lansatia.hichat.common.entity.BookTicket;
import cn.lansatia.hichat.common.entity.Ticket;
import cn.lansatia.hichat.common.entity.vo.ActivityRegisterDetailVo;
import cn.lansatia.hichat.common.handler.ActivityRegisterInfoHandler;
import cn.lansatia.hichat.common.task.OrderTask4;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.common.util.AlipayHelper;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.DoubleUtil;
import cn.lansatia.hichat.common.util.NetworkUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.GalleryActivity;
import cn.lansatia.hichat.ui.base.BaseActivity;
import cn.lansatia.hichat.ui.image.ImagePagerActivity;
import cn.lansatia.hichat.ui.pointsmall.ActionOrderDetailsActivity;
import cn.lansatia.hichat.ui.view.TicketCountView;
import cn.lansatia.hichat.ui.view.TicketItemView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ActivityRegisterInfoActivity extends BaseActivity
{
    /**
     * Preview and delete icons of the picture picker; the delete icon is visible only while
     * picturePath is non-empty.
     */
    ImageView photoView;
    ImageView photoDeleteView;
    // UI elements
    private TextView pointsBalanceText;
    private TextView priceDetailText;
    private LinearLayout deductionLayout;
    private LinearLayout pictureLayout;

    LinearLayout balanceLayout;
    TextView balanceText;
    private RelativeLayout photoContainer;
    private RelativeLayout pointsLayout;
    private LinearLayout priceLayout;
    private TextView contactHintText;
    TextView totalPriceText, pointsText, cashText;
    ImageView deductionIcon, noBalanceIcon, useBalanceIcon;
    private LinearLayout contactContainer, contactFilledLayout, contactEmptyLayout, ticketContainer;
    private TextView contactNameText, contactPhoneText, hiddenText;
    private DisplayImageOptions imageOptions;
    private EditText remarkEdit;
    // selected tickets
    List<BookTicket> bookTickets = new ArrayList<>();
    // saved user information
    String userName, userPhone, picturePath;
    private String remark;
    /**
     * Must stay a compile-time constant because onActivityResult uses it as a switch case label.
     */
    private final int contactRequestCode = 1000;

    /**
     * initPointsViews maps 1 to a visible cash text and the off icon, 0 to the disabled icon, and
     * any other value to the on icon.
     */
    int deductionType = 0; // 1 when points deduction is selected
    /**
     * hidePrice is set when both the max and min price are zero. restoredFromState is set only
     * when the saved ticket list has one entry per ticket of the event.
     */
    private boolean hidePrice, restoredFromState = false;
    // current order and corresponding request
    private ActivityRegisterDetailVo registerDetail;
    private ActionOrder order;
    ActivityRegisterInfoHandler requestHelper;

    /**
     * points is the user's points balance; exchangeRate is how many points make one currency unit
     * and falls back to 100.
     */
    int points, exchangeRate;
    /**
     * A balance of -1 shows an empty balance text, and any negative balance hides the balance row.
     */
    double balance;
    /**
     * Sent inverted as deactiveAccount when the order is submitted.
     */
    boolean useBalance = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_detail);
        // Created first so that submitRegister and submitPayment have a handler to pass to
        // OrderTask4.
        requestHelper = new ActivityRegisterInfoHandler(this);
        // balance and points

        points = HiApplcation.getInstance().getCurrentUser().getPoints();
        balance = HiApplcation.getInstance().getCurrentUser().getCrtAmout();

        // image options
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(2131493050).showImageForEmptyUri(2131493050).showImageOnFail(2131493050)
                .cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).extraForDownloader(new ImageSize(200, 200)).build();

        // The detail comes from the "bundle" extra first and from saved state second. If both are
        // missing the screen finishes and returns before any view is built, because every section
        // reads registerDetail.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        registerDetail = (ActivityRegisterDetailVo) TempDataBundle.getTemporary(bundle, null);
        if (null == registerDetail)
        {
            if (null == savedInstanceState)
            {
                ActivityStack.getInstance().finishActivity(this);
                return;
            }
            registerDetail = (ActivityRegisterDetailVo) savedInstanceState.getSerializable("ActivityRegisterDetailVo");
            if (null == registerDetail)
            {
                ActivityStack.getInstance().finishActivity(this);
                return;
            }
        }

        // Example: with a null exchange, 100 points are worth 1.00 of cash.
        exchangeRate = registerDetail.getExchange() == null ? 100 : registerDetail.getExchange();

        // When both prices are zero, the price and points sections are hidden.
        if (DoubleUtil.isEqual(registerDetail.getMaxPrice(), registerDetail.getMinPrice()) && DoubleUtil.isEqual(registerDetail.getMaxPrice(), 0d))
        {
            hidePrice = true;
        }

        if (null != savedInstanceState)
        {
            // Every value restored here is written under the same key in onSaveInstanceState.
            bookTickets = (List<BookTicket>) savedInstanceState.getSerializable("list");
            picturePath = savedInstanceState.getString("picturePath", "");
            userName = savedInstanceState.getString("name", "");
            userPhone = savedInstanceState.getString("phone", "");
            remark = savedInstanceState.getString("remark", "");
            deductionType = savedInstanceState.getInt("mSelectedDeductionPoints", deductionType);
            useBalance = savedInstanceState.getBoolean("", useBalance);
        }
        // Sizes must match because calcTotalPrice and getTotalPoints index the event's tickets by
        // the position of each bookTickets entry.
        if (null != savedInstanceState && null != bookTickets && bookTickets.size() > 0 && bookTickets.size() == registerDetail.getTickets().size())
        {
            restoredFromState = true;
        }

        // fillDefaultUserInfo must run before initViews so that initContactView already sees the
        // default name and phone.
        initHeader();
        fillDefaultUserInfo();
        initViews();
    }

    private void initHeader()
    {
        showImageHeader("");
    }

    private void initViews()
    {
        initContactView();
        initPriceViews();
        initPointsViews();
        initBalanceViews();
        initTicketViews();
        initPictureView();
        initRemarkView();
    }

    /**
     * Initialize total price section
     */
    private void initPriceViews()
    {
        totalPriceText = (TextView) findViewById(R.id.register_detail_pay_amount_text);
        priceDetailText = (TextView) findViewById(R.id.register_detail_total_hint_text);
        priceDetailText.setOnClickListener(new SubmitClickListener(this));

        // On a fresh start the total keeps its layout text. After a restore, a negative payable is
        // clamped to 0 and the value is rounded half-down to two decimals.
        if (restoredFromState)
        {
            double payables = getPayAmount();

            totalPriceText.setText("" + DoubleUtil.round(payables > 0 ? payables : 0, 2, BigDecimal.ROUND_HALF_DOWN));
        }
    }

    /**
     * Without deduction this returns the ticket total. With deduction the total is converted to
     * points, the usable points are subtracted, and the result is converted back. Example: total
     * 50.0, rate 100, ticket points 3000, user points 1234 gives usable 1200, so (5000 - 1200) /
     * 100 = 38.0.
     */
    final double getPayAmount()
    {
        double payables = calcTotalPrice();
        if (deductionType == 1)
        {
            payables = (calcTotalPrice() * exchangeRate - calcUsablePoints(getTotalPoints(), points, exchangeRate)) / exchangeRate;
        }

        return payables;
    }

    /**
     * Initialize balance section
     */
    private void initBalanceViews()
    {
        priceLayout = (LinearLayout) findViewById(R.id.register_detail_original_price_layout);
        if (hidePrice)
        {
            priceLayout.setVisibility(View.GONE);
        }
        // Padding is reset whether or not the row is hidden.
        priceLayout.setPadding(0, 0, 0, 0);

        deductionLayout = (LinearLayout) findViewById(R.id.register_detail_use_points_layout);
        balanceLayout = (LinearLayout) findViewById(R.id.register_detail_use_balance_layout);
        noBalanceIcon = (ImageView) findViewById(R.id.register_detail_use_points_icon);
        balanceText = (TextView) findViewById(R.id.register_detail_use_balance_text);
        useBalanceIcon = (ImageView) findViewById(R.id.register_detail_use_balance_icon);

        // Any negative balance other than -1 shows as 0.00, although the row is hidden just below
        // in that case.
        balanceText.setText(balance == -1 ? "" : new DecimalFormat("0.00").format(balance > 0f ? balance : 0f) + (""));
        // The two icons act as a radio pair: exactly one is set to on, depending on useBalance.
        if (useBalance)
        {
            useBalanceIcon.setImageResource(R.drawable.photo_piker_on);
            noBalanceIcon.setImageResource(R.drawable.photo_piker_off);
        }
        else
        {
            useBalanceIcon.setImageResource(R.drawable.photo_piker_off);
            noBalanceIcon.setImageResource(R.drawable.photo_piker_on);
        }
        // With a negative balance the row and its hint are hidden, the icon is disabled, and a tap
        // only gives a tip. Otherwise a tap toggles the balance off. Deduction is always wired to
        // the toggle-on listener.
        if (DoubleUtil.isLess(balance, 0))
        {
            findViewById(R.id.register_detail_use_balance_switch_hint).setVisibility(View.GONE);
            balanceLayout.setVisibility(View.GONE);
            useBalanceIcon.setImageResource(R.drawable.photo_piker_disabled);
            balanceLayout.setOnClickListener(new ShowTipClickListener(this));
        }
        else
        {
            balanceLayout.setOnClickListener(new ToggleOffClickListener(this));
        }

        deductionLayout.setOnClickListener(new ToggleOnClickListener(this));
    }

    /**
     * Initialize remark view
     */
    private void initRemarkView()
    {
        remarkEdit = (EditText) findViewById(R.id.register_detail_remark_edit_text);
        if (StringUtils.isNotEmpty(remark))
        {
            remarkEdit.setText("" + remark);
        }
    }

    /**
     * Initialize points view
     */
    private void initPointsViews()
    {
        LinearLayout transLayout = (LinearLayout) findViewById(R.id.register_detail_use_points_layout_main);
        if (hidePrice)
        {
            transLayout.setVisibility(View.GONE);
        }

        // Views named dialog_points_* belong to the points-to-cash part of the layout.
        pointsLayout = (RelativeLayout) findViewById(R.id.dialog_points_transform_layout);
        pointsText = (TextView) findViewById(R.id.dialog_points_points_input_edit);
        cashText = (TextView) findViewById(R.id.dialog_points_cash_deduct_text);
        pointsBalanceText = (TextView) findViewById(R.id.dialog_points_balance_text);
        deductionIcon = (ImageView) findViewById(R.id.dialog_points_points_deduct_icon);

        pointsBalanceText = (TextView) findViewById(R.id.dialog_points_balance_text);
        if (restoredFromState)
        {
            // The cash equivalent is the usable points divided by the rate. Example: 1200 points
            // at a rate of 100 show 12.0.
            int deductablePoints = calcUsablePoints(getTotalPoints(), points, exchangeRate);
            pointsText.setText("" + deductablePoints + "" + DoubleUtil.round((double) deductablePoints / exchangeRate, 2, BigDecimal.ROUND_HALF_DOWN));
            cashText.setText("" + DoubleUtil.round((double) deductablePoints / exchangeRate, 2, BigDecimal.ROUND_HALF_DOWN));

            if (deductionType == 1)
            {
                cashText.setVisibility(View.VISIBLE);
                deductionIcon.setImageResource(R.drawable.photo_piker_off);
            }
            else
            {
                cashText.setVisibility(View.GONE);
                if (deductionType == 0)
                {
                    deductionIcon.setImageResource(R.drawable.photo_piker_disabled);
                }
                else
                {
                    deductionIcon.setImageResource(R.drawable.photo_piker_on);
                }
            }
        }
        else
        {
            pointsText.setText("");
            cashText.setText("");
            cashText.setVisibility(View.GONE);
        }
        // The "#" pattern prints the points as a whole number with no grouping separators.
        pointsBalanceText.setText("" + new DecimalFormat("#").format(points));
        // Tapping the points row goes through ExpandClickListener, which the balance listeners
        // reach through their holder.
        pointsLayout.setOnClickListener(new ExpandClickListener(this));
    }

    /**
     * If the user holds at least totalPoints, all of totalPoints can be used. Otherwise the user's
     * points are rounded down to a whole multiple of exchangeRate by integer division. Example:
     * total 3000, rate 100, points 1234 gives 1200; points 5000 gives 3000. exchangeRate must be
     * non-zero on the short-points branch.
     */
    int calcUsablePoints(int totalPoints, int points, int exchangeRate)
    {
        int usablePoints = totalPoints;
        if (points - totalPoints < 0)
        {
            usablePoints = ((points / exchangeRate) * exchangeRate);
        }
        return usablePoints;
    }

    /**
     * Initialize ticket view
     */
    private void initTicketViews()
    {
        // On a fresh start this fills bookTickets with one zero-count entry per ticket at the same
        // index, which keeps the alignment that calcTotalPrice, getTotalPoints and submitRegister
        // rely on.
        ticketContainer = (LinearLayout) findViewById(R.id.register_detail_ticket_layout);
        List<Ticket> tickets = registerDetail.getTickets();
        if (null != tickets && tickets.size() > 0)
        {
            for (int i = 0; i < tickets.size(); i++)
            {
                if (!restoredFromState)
                {
                    bookTickets.add(i, new BookTicket(tickets.get(i).getId(), 0));
                }
                Ticket ticket = tickets.get(i);
                // Only ticketCountView is added to the container; the TicketItemView is filled in
                // and handed to TicketCountListener with the index and the ticket.
                final TicketItemView twoGroup = new TicketItemView(ActivityRegisterInfoActivity.this);
                final TicketCountView ticketCountView = new TicketCountView(ActivityRegisterInfoActivity.this);
                ticketCountView.setTicketName(ticket.getTitle());
                ticketCountView.setMAX_NUM(ticket.getLimited());
                if (restoredFromState)
                {
                    ticketCountView.setmTicketNum(bookTickets.get(i).getNum());
                }
                twoGroup.setNameTextView(ticket.getTitle());
                ticketCountView.setTicketContent(ticket.getContent());
                // A zero price is shown as an empty string.
                ticketCountView.setTicketPrice(DoubleUtil.isEqual(ticket.getAmt(), 0) ? "" : ticket.getAmt() + "");

                if (restoredFromState)
                {
                    twoGroup.setNumTextView(bookTickets.get(i).getNum() + "");
                    // The line subtotal is price times count, rounded half-down to two decimals;
                    // for example 19.9 × 3 shows 59.7.
                    twoGroup.setConsumptionTextView(DoubleUtil.round(ticket.getAmt() * bookTickets.get(i).getNum(), 2, BigDecimal.ROUND_HALF_DOWN) + "");
                }
                else
                {
                    twoGroup.setNumTextView("");
                    twoGroup.setConsumptionTextView("");
                }
                ticketCountView.setmTicketListener(new TicketCountListener(this, i, twoGroup, ticket));

                ticketContainer.addView(ticketCountView);
            }
        }
    }

    /**
     * Initialize picture upload view
     */
    private void initPictureView()
    {
        photoContainer = (RelativeLayout) findViewById(R.id.register_detail_picture_layout);
        photoView = (ImageView) photoContainer.findViewById(R.id.layout_picker_preview_image);
        photoView.setVisibility(View.VISIBLE);
        photoDeleteView = (ImageView) photoContainer.findViewById(R.id.layout_picker_preview_delete);
        photoDeleteView.setVisibility(View.GONE);

        photoView.setOnClickListener(new PermissionClickListener(this));
        photoDeleteView.setOnClickListener(new ClearSelectedImageListener(this));
        if (StringUtils.isNotEmpty(picturePath))
        {
            ImageLoader.getInstance().displayImage("file://" + picturePath, photoView, imageOptions);
            photoDeleteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums price × count over bookTickets, reading each price from the event ticket at the same
     * index. Example: 2 × 25.0 plus 1 × 0.0 gives 50.0.
     */
    private double calcTotalPrice()
    {
        double oriPayables = 0d;
        for (int i = 0; i < bookTickets.size(); i++)
        {
            int num = bookTickets.get(i).getNum();
            double price = registerDetail.getTickets().get(i).getAmt();
            oriPayables += price * num;
        }
        return oriPayables;
    }

    /**
     * Sums the per-ticket maximum points × count. Example: maxPoint 1500 with 2 tickets gives
     * 3000.
     */
    final int getTotalPoints()
    {
        int total = 0;
        for (int i = 0; i < bookTickets.size(); i++)
        {
            int num = bookTickets.get(i).getNum();
            total += registerDetail.getTickets().get(i).getMaxPoint() * num;
        }
        return total;
    }

    /**
     * Only empty fields are filled, so a name or phone restored from saved state wins over the
     * stored profile.
     */
    private void fillDefaultUserInfo()
    {
        if (StringUtils.isEmpty(userName))
        {
            userName = HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getUserName();
        }
        if (StringUtils.isEmpty(userPhone))
        {
            userPhone = HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().getUserPhone();
        }
    }

    /**
     * Writes only non-empty values back to the user's local info and then persists them through
     * UserCardCache. It is called only after an order has been created.
     */
    private void saveUserInfo()
    {
        if (StringUtils.isNotEmpty(userName))
        {
            HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserName(userName);
        }
        if (StringUtils.isNotEmpty(userPhone))
        {
            HiApplcation.getInstance().getCurrentUser().getUserLocalInfo().setUserPhone(userPhone);
        }
        UserCardCache.INSTANCE.saveLocalUserInfo();
    }

    private void initContactView()
    {
        /* user information */
        contactContainer = (LinearLayout) findViewById(R.id.register_contact_info_layout);
        contactFilledLayout = (LinearLayout) findViewById(R.id.register_contact_info_filled_layout);
        contactEmptyLayout = (LinearLayout) findViewById(R.id.register_contact_info_empty_layout);
        contactNameText = (TextView) findViewById(R.id.register_contact_info_name_text);
        contactPhoneText = (TextView) findViewById(R.id.register_contact_info_phone_text);
        hiddenText = (TextView) findViewById(R.id.register_contact_info_hidden_text);
        contactHintText = (TextView) findViewById(R.id.register_contact_info_input_text);
        contactHintText.setText("\u8bf7\u6dfb\u52a0\u8054\u7cfb\u4eba\u4fe1\u606f");
        hiddenText.setVisibility(View.GONE);

        // The filled layout needs both a name and a phone; if either is missing, the empty prompt
        // is shown instead.
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(userPhone))
        {
            contactFilledLayout.setVisibility(View.GONE);
            contactEmptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            contactFilledLayout.setVisibility(View.VISIBLE);
            contactEmptyLayout.setVisibility(View.GONE);
            contactNameText.setText(userName);
            contactPhoneText.setText(userPhone);
        }
        contactContainer.setOnClickListener(new OpenAddressInfoListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the previous contact and picture stay as
        // they were.
        if (Activity.RESULT_OK == resultCode)
        {
            switch (requestCode)
            {
                case contactRequestCode:
                    contactFilledLayout.setVisibility(View.VISIBLE);
                    contactEmptyLayout.setVisibility(View.GONE);
                    userName = "" + data.getStringExtra("name");
                    userPhone = "" + data.getStringExtra("phone");
                    contactNameText.setText(userName);
                    contactPhoneText.setText(userPhone);
                    break;

                // 1002 is the request code used by pickPhoto. An empty selection resets the
                // preview to the default picture and hides the delete icon.
                case 1002:
                    picturePath = data.getStringExtra("selectPic");
                    if (StringUtils.isNotEmpty(picturePath))
                    {
                        ImageLoader.getInstance().displayImage("file://" + picturePath, photoView, imageOptions);
                        photoDeleteView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        photoDeleteView.setVisibility(View.GONE);
                        photoView.setImageResource(R.drawable.picture_default);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Stores the order and saves the contact data. If cash differs from payCash, the remainder is
     * paid through AlipayHelper, formatted to two decimals (cash 50.00 with payCash 12.00 gives
     * "38.00"); otherwise the screen goes straight to the order details. The loading dialog is
     * dismissed on both paths.
     */
    public void onOrderCreated(ActionOrder result)
    {
        order = result;

        saveUserInfo();
        if (!DoubleUtil.isEqual(result.getCash(), result.getPayCash()))
        {
            AlipayHelper.pay(this, StringUtils.isNotEmpty(result.getActivityName()) ? order.getActivityName() : "", StringUtils.isNotEmpty(result.getActivityName()) ? order.getActivityName() : "", order.getOrderCode() + "", new DecimalFormat("0.00").format(result.getCash()
                    - result.getPayCash()) + "", new PayResultHandler(this));
        }
        else
        {
            openOrderDetail(false);
        }

        dismissLoadingDialog();
    }

    /**
     * payed marks the order with status 96 before it goes into the intent. This screen is finished
     * before the details screen starts.
     */
    public void openOrderDetail(boolean payed)
    {
        Intent intent = new Intent(this, ActionOrderDetailsActivity.class);
        if (payed)
        {
            order.setStatus(96);
        }
        intent.putExtra("order", order);
        ActivityStack.getInstance().finishActivity(this);
        startActivity(intent);
    }

    private Dialog loadingDialog = null;

    /**
     * Needs order to have been set by onOrderCreated. A new loading dialog is created on every
     * call.
     */
    final void submitPayment()
    {
        loadingDialog = DialogUtil.createDismissLoadingDialog(this, getString(R.string.loading_text), null);
        loadingDialog.show();

        ThreadPool.execute(new OrderTask4(HiApplcation.getInstance().getCurrentUser().getId(), order.getId(), requestHelper));
    }

    public void onSessionExpired()
    {
        dismissLoadingDialog();
        ToastUtil.INSTANCE.showToast(getResources().getString(R.string.session_expired));
    }

    public void onRequestError(String message)
    {
        if (StringUtils.isNotEmpty(message))
        {
            ToastUtil.INSTANCE.showToast(message);
        }
        dismissLoadingDialog();
    }

    final void pickPhoto()
    {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("image_type", 1002);
        intent.putExtra("image_num", 1);
        startActivityForResult(intent, 1002);
    }

    synchronized void openImagePager(int position, String[] urls)
    {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("image_type", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.image_fake, 0);
    }

    /**
     * Checks run in order: name and phone present, at least one ticket count above zero, network
     * available. Only then is the loading dialog shown, created once and reused, and the order
     * task queued.
     */
    final void submitRegister()
    {
        if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(userPhone))
        {
            boolean ticketSelected = false;
            for (int i = 0; i < bookTickets.size(); i++)
            {
                if (bookTickets.get(i).getNum() > 0)
                {
                    ticketSelected = true;
                    break;
                }
            }
            if (!ticketSelected)
            {
                ToastUtil.INSTANCE.showToast("");
                return;
            }

            if (!NetworkUtil.isNetworkAvailable(this))
            {
                ToastUtil.INSTANCE.showToastRes(R.string.error_network_default);
                return;
            }
            if (null == loadingDialog)
            {
                loadingDialog = DialogUtil.createBackLoadingDialog(this, "", new DialogDismissListener(this));
            }
            loadingDialog.show();

            if (null == requestHelper)
            {
                requestHelper = new ActivityRegisterInfoHandler(this);
            }

            // userId is null when the current user's id is empty.
            Long userId = StringUtils.isNotEmpty(HiApplcation.getInstance().getCurrentUser().getId()) ? Long.valueOf(HiApplcation.getInstance().getCurrentUser().getId()) : null;
            Long activityId = registerDetail.getId();
            String applyUser = userName;
            boolean deductionPoint = (deductionType == 1);
            String applyPhone = userPhone;
            double applyAmount = getPayAmount();
            // Points are deducted only when deductionType is 1, using the same calcUsablePoints
            // figure that getPayAmount subtracted.
            int deductionAmount = 0;
            if (deductionType == 1)
            {
                deductionAmount = calcUsablePoints(getTotalPoints(), points, exchangeRate);
            }
            String picture = picturePath;
            String reamrk = remarkEdit.getText().toString().trim();
            boolean deactiveAccount = !useBalance;
            List<BookTicket> ticketCodes = bookTickets;

            ThreadPool.execute(new OrderTask4(requestHelper, userId, activityId, applyUser, deductionPoint, applyPhone, applyAmount, deductionAmount, picture, reamrk, deactiveAccount, ticketCodes));

            return;
        }

        // Reached only when the name or the phone is empty.
        ToastUtil.INSTANCE.showToast("\u59d3\u540d\u6216\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a\uff01");
    }

    /**
     * The dialog reference is kept after dismissal, so submitRegister reuses it.
     */
    public void dismissLoadingDialog()
    {
        if (null != loadingDialog)
        {
            DialogUtil.dismissDialog(loadingDialog);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The keys must match the reads in onCreate. The remark is taken trimmed from the edit
        // text rather than from the remark field.
        outState.putSerializable("ActivityRegisterDetailVo", registerDetail);
        outState.putSerializable("list", (Serializable) bookTickets);
        outState.putString("name", userName);
        outState.putString("phone", userPhone);
        outState.putString("picturePath", picturePath);
        outState.putString("remark", remarkEdit.getText().toString().trim());
        outState.putInt("mSelectedDeductionPoints", deductionType);
        outState.putBoolean("", useBalance);
        super.onSaveInstanceState(outState);
    }
}
