/*
 * Builds Android view trees in code rather than from XML resources. Each public static method
 * returns a new root whose children get small integer ids, counted up from 1 in the order they are
 * created. Those numbers are only unique inside one returned tree, and they are how a child can be
 * found again with findViewById. createDialogLayout hands its button row to getButtonPanel, which
 * uses createButton, createDivider and createDividerv2. Sizes given as bare ints are pixels; only
 * values passed through Utils.getValueFromUnit with COMPLEX_UNIT_DIP are in dip.
 */
package com.fpt.robot.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fpt.robot.utils.Utils;

public class LayoutCreator {
    /**
     * Vertical centered column: a label with id 1 reading Listening..., a spinner with id 2, a
     * label with id 3 reading Level, and a full-width Stop button with id 4.
     */
    public static View createLitening(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(params);
        TextView tv = new TextView(context);
        tv.setId(1);
        LinearLayout.LayoutParams paramsTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setText("Listening...");
        tv.setTextColor(context.getResources().getColor(android.R.color.black));
        linearLayout.addView(tv, paramsTV);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(2);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(progressBar, paramsProgress);

        TextView tvRecordLevel = new TextView(context);
        tvRecordLevel.setId(3);
        tvRecordLevel.setTextColor(context.getResources().getColor(android.R.color.black));
        LinearLayout.LayoutParams paramsTvLevel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvRecordLevel.setText("Level");
        linearLayout.addView(tvRecordLevel, paramsTvLevel);

        Button btnStop = new Button(context);
        btnStop.setId(4);
        LinearLayout.LayoutParams paramsBtnStop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnStop.setText("Stop");
        btnStop.setTextColor(context.getResources().getColor(android.R.color.black));
        linearLayout.addView(btnStop, paramsBtnStop);

        return linearLayout;
    }

    public static View createConnectingDialog(Context context) {
        // The third constructor argument is the default style attribute, passed as the raw number
        // given; the spinner added below gets id 1 and fills the width.
        LinearLayout linearLayout = new LinearLayout(context, null, 16973935);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Minimum height of 60 px, so the row is never shorter than that even if the spinner is.
        linearLayout.setMinimumHeight(60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(params);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(1);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(progressBar, paramsProgress);
        return linearLayout;
    }

    /**
     * One list row: a text block with name id 1 and status id 2 on the left, and on the right the
     * ArrowView id 3 and a spinner id 4, both 30 px square.
     */
    public static View createRobotAccessPointItem(Context context) {
        int id = 1;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setWeightSum(1);
        // AbsListView.LayoutParams matches the params type list views use for their child rows.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(params);

        //info
        LinearLayout llTV = new LinearLayout(context);
        llTV.setOrientation(LinearLayout.VERTICAL);

        // Zero width with weight 1 out of weightSum 1 gives the text block all the width the
        // progress block leaves. That block takes 30+5 for the arrow, 30+5 for the spinner and 5+5
        // for its own margins, 80 px in all, and this block loses 10 px more to its own margins.
        LinearLayout.LayoutParams paramsLlTv = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        paramsLlTv.gravity = Gravity.CENTER_VERTICAL;
        paramsLlTv.weight = 1;
        paramsLlTv.setMargins(5, 5, 5, 5);


        TextView tvRobotName = new TextView(context);
        tvRobotName.setId(id++);
        tvRobotName.setTextColor(context.getResources().getColor(android.R.color.black));
        tvRobotName.setText("name");
        // Single line, so a long name cannot wrap and make the row taller.
        tvRobotName.setSingleLine(true);
        tvRobotName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams paramsTvLevel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llTV.addView(tvRobotName, paramsTvLevel);

        TextView tvRobotStatus = new TextView(context);
        tvRobotStatus.setId(id++);
        tvRobotStatus.setTextColor(context.getResources().getColor(android.R.color.black));
        tvRobotStatus.setText("connected");
        tvRobotStatus.setSingleLine(true);
        tvRobotStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams paramsTvStatus = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llTV.addView(tvRobotStatus, paramsTvStatus);

        ll.addView(llTV, paramsLlTv);

        //progress
        LinearLayout llProgress = new LinearLayout(context);
        llProgress.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams paramsLlProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsLlProgress.gravity = Gravity.CENTER_VERTICAL;
        paramsLlProgress.setMargins(5, 5, 5, 5);


        // Raw pixels, not dip, so the arrow and spinner look smaller on denser screens.
        int size = 30;
        int margin = 5;
        ArrowView arrowView = new ArrowView(context);
        arrowView.setId(id++);
        LinearLayout.LayoutParams paraArrow = new LinearLayout.LayoutParams(size, size);
        paraArrow.rightMargin = margin;
        paraArrow.gravity = Gravity.CENTER_VERTICAL;
        arrowView.setVisibility(View.VISIBLE);
        llProgress.addView(arrowView, paraArrow);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(id++);
        progressBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(size, size);
        paramsProgress.rightMargin = margin;
        paramsProgress.gravity = Gravity.CENTER_VERTICAL;
        llProgress.addView(progressBar, paramsProgress);

        ll.addView(llProgress, paramsLlProgress);

        return ll;
    }

    /**
     * Item on a RelativeLayout: a 40 px spinner with id 1 centered at the top, and a single-line
     * text with id 2 below it. Padding is 6 px on left, top and right, and the text's bottom
     * margin of 6 supplies the bottom spacing.
     */
    public static View createDialogItem(Context context) {
        int id = 1;
        int padding = 6;
        RelativeLayout linearLayout = new RelativeLayout(context);
        linearLayout.setPadding(padding, padding, padding, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(id++);
        RelativeLayout.LayoutParams paramsProgress = new RelativeLayout.LayoutParams(40, 40);
        // MATCH_PARENT is -1, the same value as RelativeLayout.TRUE, so both rules here are
        // switched on.
        paramsProgress.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsProgress.addRule(RelativeLayout.ALIGN_PARENT_TOP, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.addView(progressBar, paramsProgress);

        TextView tvAppManagerTV = new TextView(context);
        tvAppManagerTV.setId(id++);
        tvAppManagerTV.setSingleLine(true);
        tvAppManagerTV.setText("");
        // The text appearance is applied first so that the color and the 12 sp size set after it
        // override the ones it carries.
        tvAppManagerTV.setTextAppearance(context, 16842817);
        tvAppManagerTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        tvAppManagerTV.setTextColor(context.getResources().getColor(android.R.color.black));
        tvAppManagerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        RelativeLayout.LayoutParams paramsTvLevel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTvLevel.setMargins(5, 5, 5, padding);
        paramsTvLevel.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
        // BELOW refers to id 1, which the spinner got from id++ while id was 1; the spinner must
        // keep id 1 for this rule to find it.
        paramsTvLevel.addRule(RelativeLayout.BELOW, 1);

        linearLayout.addView(tvAppManagerTV, paramsTvLevel);
        return linearLayout;
    }

    /**
     * Same two children and ids as createDialogItem, spinner id 1 over text id 2, but stacked by a
     * vertical LinearLayout, so no BELOW rule or padding is needed.
     */
    public static View createDialogItemv2(Context context) {
        int id = 1;

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(id++);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(40, 40);
        paramsProgress.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(progressBar, paramsProgress);

        TextView tvAppManagerTV = new TextView(context);
        tvAppManagerTV.setId(id++);
        tvAppManagerTV.setSingleLine(true);
        tvAppManagerTV.setText("");
        tvAppManagerTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        tvAppManagerTV.setTextColor(context.getResources().getColor(android.R.color.black));
        tvAppManagerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        LinearLayout.LayoutParams paramsTvLevel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTvLevel.gravity = Gravity.CENTER_HORIZONTAL;

        linearLayout.addView(tvAppManagerTV, paramsTvLevel);
        return linearLayout;
    }

    /**
     * Full dialog body, top to bottom: a title panel with icon and title, a 2 dip divider, a
     * scrolling message, a hidden custom frame, and a three-button panel. Ids as assigned: root 1,
     * title panel 2, title row 3, icon 4, title 5, content panel 6, scroll 7, message 8, frame 9,
     * custom frame 10, button panel 11, buttons 12, 14 and 16, and their dividers 13 and 15.
     */
    public static View createDialogLayout(Context context) {
        int id = 1;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(id++);
        linearLayout.setMinimumHeight(100);
        // The root is white and the panels inside it are transparent, so the whole dialog shows
        // white.
        linearLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);

        LinearLayout llPanel = new LinearLayout(context);
        llPanel.setOrientation(LinearLayout.VERTICAL);
        llPanel.setId(id++);
        llPanel.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        LinearLayout.LayoutParams paramsLlPanel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        LinearLayout llTitle = new LinearLayout(context);
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        llTitle.setId(id++);
        // 64 is converted with COMPLEX_UNIT_DIP and truncated to an int, so the title row height
        // scales with screen density, unlike the 16 px side margins below.
        int minHeight = (int) Utils.getValueFromUnit(context, 64, TypedValue.COMPLEX_UNIT_DIP);
        llTitle.setMinimumHeight(minHeight);
        llTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams paramLlTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramLlTitle.leftMargin = 16;
        paramLlTitle.rightMargin = 16;

        ImageView img = new ImageView(context);
        img.setId(id++);
        // The platform's alert icon is decoded to a bitmap and shown with 8 px of right padding to
        // space it from the title.
        Bitmap bitmapDraw = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.ic_dialog_alert);
        img.setImageBitmap(bitmapDraw);
        img.setPadding(0, 0, 8, 0);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout.LayoutParams paramsImag = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        llTitle.addView(img, paramsImag);

        DialogTitle view = new DialogTitle(context);
        view.setId(id++);
        view.setText("title");
        // Appearance first, then color and 16 sp size, so these later calls win over the values
        // from the appearance.
        view.setTextAppearance(context, 16842843);
        view.setTextColor(context.getResources().getColor(android.R.color.black));
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle.addView(view, paramsTitle);

        llPanel.addView(llTitle, paramLlTitle);

        // This divider gets no id, so it can only be reached through its parent.
        DividerView vDivider = new DividerView(context);
        LinearLayout.LayoutParams paramsDivider = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.getValueFromUnit(context, 2, TypedValue.COMPLEX_UNIT_DIP));
        llPanel.addView(vDivider, paramsDivider);

        linearLayout.addView(llPanel, paramsLlPanel);

        LinearLayout llContentPanel = new LinearLayout(context);
        llContentPanel.setOrientation(LinearLayout.VERTICAL);
        llContentPanel.setId(id++);
        // Weight 1 lets the content panel take leftover height; the frame below also has weight 1,
        // but while it is GONE it takes none.
        LinearLayout.LayoutParams paramsLlContentPanel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        ScrollView scroll = new ScrollView(context);
        LinearLayout.LayoutParams paramScroll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scroll.setId(id++);
        // Clipping to padding is turned off so the message can draw into the scroll view's padding
        // area while scrolling.
        scroll.setClipToPadding(false);

        llContentPanel.addView(scroll, paramScroll);

        TextView tvMessage = new TextView(context, null, 16973892);
        tvMessage.setId(id++);
        tvMessage.setTextColor(context.getResources().getColor(android.R.color.black));
        tvMessage.setText("Hello moto");
        tvMessage.setPadding(16, 8, 16, 8);

        scroll.addView(tvMessage, paramScroll);

        linearLayout.addView(llContentPanel, paramsLlContentPanel);

        FrameLayout frame = new FrameLayout(context);
        frame.setId(id++);
        frame.setMinimumHeight(48);
        // Starts GONE, so the frame and the frameCustom inside it take no space until its
        // visibility is changed.
        frame.setVisibility(View.GONE);
        frame.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        LinearLayout.LayoutParams paramFrame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        linearLayout.addView(frame, paramFrame);

        FrameLayout frameCustom = new FrameLayout(context);
        frameCustom.setId(id++);
        FrameLayout.LayoutParams paramFrameCustom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frame.addView(frameCustom, paramFrameCustom);

        // id++ passes the current value 11 and leaves id at 12. getButtonPanel then uses ++id
        // internally, so its children get 12 to 16 and do not clash with the ids above.
        getButtonPanel(context, id++, linearLayout);

        return linearLayout;
    }

    /**
     * Vertical list screen: a 50 px spinner with id 1, a hidden message with id 2 and a ListView
     * with id 3. Its params are FrameLayout.LayoutParams filling both ways, to suit a FrameLayout
     * parent.
     */
    public static View createListLayout(Context context) {
        int id = 1;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(id++);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(50, 50);
        paramsProgress.setMargins(5, 5, 5, 5);
        paramsProgress.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(progressBar, paramsProgress);

        TextView tvMessage = new TextView(context);
        tvMessage.setId(id++);
        // Hidden at first, so only the spinner and the list take space until its visibility is
        // changed.
        tvMessage.setVisibility(View.GONE);
        // Appearance is set before the 16 sp size so the size call wins.
        tvMessage.setTextAppearance(context, 16973892);
        tvMessage.setText("No robot is connected");
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams paramTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramTv.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(tvMessage, paramTv);

        ListView lv = new ListView(context);
        lv.setId(id++);
        ColorDrawable color = new ColorDrawable(context.getResources().getColor(android.R.color.darker_gray));
        lv.setDivider(color);
        lv.setDividerHeight(1);
        LinearLayout.LayoutParams paramLv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramLv.bottomMargin = 10;
        paramLv.topMargin = 10;

        linearLayout.addView(lv, paramLv);
        return linearLayout;
    }

    /**
     * Adds a vertical panel, with the id argument as its id, into linearLayout itself. It then
     * fills it with a 1 px divider, a row of three equal buttons split by two vertical dividers,
     * and another 1 px divider, and also returns the panel.
     */
    private static View getButtonPanel(Context context, int id, LinearLayout linearLayout) {

        LinearLayout llButtonPanel = new LinearLayout(context);
        llButtonPanel.setOrientation(LinearLayout.VERTICAL);
        llButtonPanel.setId(id);
        llButtonPanel.setMinimumHeight(48);
        LinearLayout.LayoutParams paramLlButtonPanel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(llButtonPanel, paramLlButtonPanel);

        LinearLayout.LayoutParams paramDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        llButtonPanel.addView(createDivider(context), paramDivider);


        LinearLayout llButton = new LinearLayout(context);
        // With this set, weighted children are treated as having at least the size of the largest
        // child, so buttons with different text widths still come out equal.
        llButton.setMeasureWithLargestChildEnabled(true);
        llButton.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramLlButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Zero width and weight 1 share the row's width equally among the three buttons after the
        // two 1 px dividers: a 302 px row leaves 300, so each button gets 100 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        MyButton btn1 = createButton(context, llButton, ++id);
        llButton.addView(btn1, param);

        // Added without params, so the 1 px wide params set inside createDividerv2 are used.
        llButton.addView(createDividerv2(context, ++id));

        MyButton btn2 = createButton(context, llButton, ++id);
        llButton.addView(btn2, param);

        llButton.addView(createDividerv2(context, ++id));

        MyButton btn3 = createButton(context, llButton, ++id);
        llButton.addView(btn3, param);

        llButtonPanel.addView(llButton, paramLlButton);

        // The same 1 px high params serve both the top and the bottom divider.
        llButtonPanel.addView(createDivider(context), paramDivider);

        return llButtonPanel;
    }

    /**
     * Gray strip 1 px high filling the width; the params it sets are replaced by whatever params
     * addView is given.
     */
    private static LinearLayout createDivider(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        ll.setLayoutParams(param);
        return ll;
    }

    /**
     * Gray vertical strip 1 px wide with a minimum height of 48 dip, converted through
     * Utils.getValueFromUnit; it carries the id it is given.
     */
    private static LinearLayout createDividerv2(Context context, int id) {
        LinearLayout ll = new LinearLayout(context);
        ll.setId(id);
        ll.setMinimumHeight((int) Utils.getValueFromUnit(context, 48, TypedValue.COMPLEX_UNIT_DIP));
        ll.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(param);
        return ll;
    }

    /**
     * Black-text MyButton with the given id and zero-width, weight 1 params; getButtonPanel adds
     * it with an equivalent params object.
     */
    private static MyButton createButton(Context context, LinearLayout ll, int id) {
        MyButton btn = new MyButton(context);
        btn.setId(id);
        btn.setTextColor(context.getResources().getColor(android.R.color.black));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        btn.setLayoutParams(param);
        return btn;
    }
}
