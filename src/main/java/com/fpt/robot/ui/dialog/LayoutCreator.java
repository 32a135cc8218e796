/*
 * Builds Android view trees in code for a listening panel, a connecting spinner, a robot list row,
 * two spinner-with-caption dialog items, a full alert-style dialog and a robot list screen. Each
 * public static method makes a new tree from the given Context and returns its root, and no state
 * is shared between calls. Child ids come either from a local counter that starts at 1 or from
 * R.id constants. createDialogLayout gets its bottom row from getButtonPanel, which uses
 * createDivider, createDividerv2 and createButton to fill it.
 */
package com.fpt.robot.ui.dialog;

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

import com.fpt.robot.R;
import com.fpt.robot.dialog.DialogTitle;
import com.fpt.robot.dialog.DividerView;
import com.fpt.robot.utils.Utils;

/**
 * Builds dialog and list layouts in code; callers find the children by the small integer ids
 * assigned here, so changing the order or the numbering breaks those lookups. The views of
 * createDialogLayout that RobotCheckDialog looks up carry the R.id ids it reads instead.
 */
public class LayoutCreator {
    /**
     * Returns a centered vertical column whose four children stack top to bottom in the order they
     * are added: status text, spinner, level text, then a full-width stop button.
     */
    public static View createLitening(Context context) {
        View container;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This gravity sits in the root's own params and places the column within its parent,
        // while setGravity above centers the children inside the column; a parent that is not a
        // LinearLayout would replace these params.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(params);

        // Raw ids such as 1 to 4 are not unique across the app, so lookups should be made on this
        // returned root and not on a larger tree that may hold other views with the same numbers.
        TextView tv = new TextView(context);
        // The ids run from 1: text 1, progress 2, level text 3, stop button 4.
        tv.setId(1);
        LinearLayout.LayoutParams paramsTV = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setText("Listening...");
        tv.setTextColor(context.getResources().getColor(
                android.R.color.black));
        linearLayout.addView(tv, paramsTV);

        // A ProgressBar built from a Context alone uses the default indeterminate spinner style,
        // so it animates without any progress value being set.
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(2);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(progressBar, paramsProgress);

        // Shows the literal text Level until code holding the view with id 3 sets something else.
        TextView tvRecordLevel = new TextView(context);
        tvRecordLevel.setId(3);
        tvRecordLevel.setTextColor(context.getResources().getColor(
                android.R.color.black));
        LinearLayout.LayoutParams paramsTvLevel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvRecordLevel.setText("Level");
        linearLayout.addView(tvRecordLevel, paramsTvLevel);

        // Only the button is MATCH_PARENT wide; the texts and spinner wrap their content and are
        // centered by the root gravity.
        Button btnStop = new Button(context);
        btnStop.setId(4);
        LinearLayout.LayoutParams paramsBtnStop = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        btnStop.setText("Stop");
        btnStop.setTextColor(context.getResources().getColor(
                android.R.color.black));
        linearLayout.addView(btnStop, paramsBtnStop);

        container = linearLayout;
        return container;
    }

    /**
     * Returns a vertical column that holds only a full-width spinner with id 1.
     */
    public static View createConnectingDialog(Context context) {
        View container;
        // The third argument is a framework style attribute id passed as a raw number and applied
        // as the default style.
        LinearLayout linearLayout = new LinearLayout(context, null,
                16973935);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The minimum height of 60 is in raw pixels, not dp, so it looks shorter on denser
        // screens.
        linearLayout.setMinimumHeight(60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(params);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(1);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(progressBar, paramsProgress);
        container = linearLayout;
        return container;
    }

    /**
     * Builds one list row with the name and status texts in a weighted column on the left and a
     * fixed-size arrow and spinner group on the right. The root takes AbsListView params, so the
     * row fits a ListView parent as an adapter item view.
     */
    public static View createRobotAccessPointItem(Context context) {
        // The ids run in order: name 1, status 2, arrow 3, progress 4.
        int id = 1;
        View container;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // The weight sum of 1 together with a zero width and weight 1 on the text column gives
        // that column all the space the arrow and progress group leave over.
        ll.setWeightSum(1);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(params);
        LinearLayout llTV = new LinearLayout(context);
        llTV.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams paramsLlTv = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        paramsLlTv.gravity = Gravity.CENTER_VERTICAL;
        paramsLlTv.weight = 1f;
        // Margins of 5 here and in the progress group are raw pixels.
        paramsLlTv.setMargins(5, 5, 5, 5);
        TextView tvRobotName = new TextView(context);
        tvRobotName.setId(id);
        tvRobotName.setTextColor(context.getResources().getColor(
                android.R.color.black));
        tvRobotName.setText("name");
        tvRobotName.setSingleLine(true);
        // Both texts are single line at 12 sp, so a long name or status is cut off instead of
        // wrapping and changing the row height.
        tvRobotName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams paramsTvLevel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        llTV.addView(tvRobotName, paramsTvLevel);
        // Each increment is paired with exactly one setId, which keeps the ids at 1 to 4; adding a
        // view between them shifts every later id.
        id++;
        TextView tvRobotStatus = new TextView(context);
        tvRobotStatus.setId(id);
        tvRobotStatus.setTextColor(context.getResources().getColor(
                android.R.color.black));
        tvRobotStatus.setText("connected");
        tvRobotStatus.setSingleLine(true);
        tvRobotStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams paramsTvStatus = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        llTV.addView(tvRobotStatus, paramsTvStatus);
        ll.addView(llTV, paramsLlTv);

        // This increment readies id 3 for the arrow; the llProgress group that wraps the arrow and
        // spinner gets no id of its own.
        id++;
        LinearLayout llProgress = new LinearLayout(context);
        llProgress.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramsLlProgress = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsLlProgress.gravity = Gravity.CENTER_VERTICAL;
        paramsLlProgress.setMargins(5, 5, 5, 5);
        ArrowView iv = new ArrowView(context);
        iv.setId(id);
        // Fixed pixel sizes of 30 match the 30 by 30 area that ArrowView always draws into.
        LinearLayout.LayoutParams paraArrow = new LinearLayout.LayoutParams(30,
                30);
        paraArrow.rightMargin = 5;
        paraArrow.gravity = Gravity.CENTER_VERTICAL;
        // Arrow and spinner both start visible, so the row shows them side by side until code
        // changes one of them through id 3 or 4.
        iv.setVisibility(View.VISIBLE);
        llProgress.addView(iv, paraArrow);
        id++;
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(id);
        progressBar.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(
                30, 30);
        paramsProgress.rightMargin = 5;
        paramsProgress.gravity = Gravity.CENTER_VERTICAL;
        llProgress.addView(progressBar, paramsProgress);
        ll.addView(llProgress, paramsLlProgress);
        container = ll;
        return container;
    }

    /**
     * Returns a RelativeLayout with a 40 by 40 pixel spinner at the top center and an empty
     * single-line caption below it; the padding of 6 on the left, top and right and 0 at the
     * bottom is in raw pixels.
     */
    public static View createDialogItem(Context context) {
        int id = 1;
        View container;
        RelativeLayout linearLayout = new RelativeLayout(context);
        linearLayout.setPadding(6, 6, 6, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(id);
        RelativeLayout.LayoutParams paramsProgress = new RelativeLayout.LayoutParams(
                40, 40);
        // RelativeLayout.TRUE is the value that switches on a verb rule such as ALIGN_PARENT_TOP;
        // together the two rules pin the spinner to the top edge and center it horizontally.
        paramsProgress.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                RelativeLayout.TRUE);
        paramsProgress
                .addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        linearLayout.addView(progressBar, paramsProgress);
        id++;
        TextView tvAppManagerTV = new TextView(context);
        tvAppManagerTV.setId(id);
        tvAppManagerTV.setSingleLine(true);
        // With empty text the caption still takes one line of height plus its margins, so the item
        // keeps the same size before and after text is set.
        tvAppManagerTV.setText("");
        // A raw framework style id is applied first, and the explicit color and size set after it
        // override the matching values from that style.
        tvAppManagerTV.setTextAppearance(context, 16842817);
        tvAppManagerTV.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tvAppManagerTV.setTextColor(context.getResources().getColor(
                android.R.color.black));
        tvAppManagerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        RelativeLayout.LayoutParams paramsTvLevel = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTvLevel.setMargins(5, 5, 5, 6);
        paramsTvLevel
                .addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The rule refers to id 1, the progress bar above, so the text stays below it only while
        // the progress bar keeps that id.
        paramsTvLevel.addRule(RelativeLayout.BELOW, 1);
        linearLayout.addView(tvAppManagerTV, paramsTvLevel);
        container = linearLayout;
        return container;
    }

    /**
     * Gives the same spinner-over-caption pair as createDialogItem with ids 1 and 2, but in a
     * vertical LinearLayout, so the stacking follows the add order instead of a BELOW rule, and
     * the caption gets no text appearance style and no margins.
     */
    public static View createDialogItemv2(Context context) {
        int id = 1;
        View container;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(id);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(
                40, 40);
        paramsProgress.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(progressBar, paramsProgress);
        id++;
        TextView tvAppManagerTV = new TextView(context);
        tvAppManagerTV.setId(id);
        tvAppManagerTV.setSingleLine(true);
        tvAppManagerTV.setText("");
        tvAppManagerTV.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tvAppManagerTV.setTextColor(context.getResources().getColor(
                android.R.color.black));
        tvAppManagerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams paramsTvLevel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTvLevel.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(tvAppManagerTV, paramsTvLevel);
        container = linearLayout;
        return container;
    }

    /**
     * Builds an alert-style dialog as a white vertical column: a title panel with icon, title and
     * divider, a scrolling message panel, a hidden custom frame, and the button panel from
     * getButtonPanel at the bottom. The counter advances before every section, even where the view
     * takes an R.id constant, which is why the scroll receives 7.
     */
    public static View createDialogLayout(Context context) {
        // The ids run in order: root 1, title panel R.id.topPanel, title row 3, icon R.id.icon,
        // title R.id.alertTitle, content panel R.id.contentPanel, scroll 7, message R.id.message,
        // hidden frame R.id.customPanel, custom frame R.id.contentPanel2, then the button panel.
        int id = 1;
        View container;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(id);
        // The minimum height of 100 is in raw pixels.
        linearLayout.setMinimumHeight(100);
        linearLayout.setBackgroundColor(context.getResources().getColor(
                android.R.color.white));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);

        // --- panel title
        id++;
        LinearLayout llPanel = new LinearLayout(context);
        llPanel.setOrientation(LinearLayout.VERTICAL);
        llPanel.setId(R.id.topPanel);
        llPanel.setBackgroundColor(context.getResources().getColor(
                android.R.color.transparent));
        LinearLayout.LayoutParams paramsLlPanel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // --- title container layout
        id++;
        LinearLayout llTitle = new LinearLayout(context);
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        llTitle.setId(id);
        // The minimum height of 64 is in dp and is converted to pixels; the margins below are raw
        // pixels.
        int minHeight = (int) Utils.getValueFromUnit(context, 64,
                TypedValue.COMPLEX_UNIT_DIP);
        llTitle.setMinimumHeight(minHeight);
        llTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams paramLlTitle = new LinearLayout.LayoutParams(
                -1, -2);
        paramLlTitle.leftMargin = 16;
        paramLlTitle.rightMargin = 16;
        // --- icon dialog
        id++;
        ImageView img = new ImageView(context);
        img.setId(R.id.icon);
        // decodeResource returns null when the resource cannot be decoded as a bitmap, and
        // setImageBitmap(null) then leaves the icon empty without throwing.
        Bitmap bitmapDraw = BitmapFactory.decodeResource(
                context.getResources(), 17301543);
        img.setImageBitmap(bitmapDraw);
        img.setPadding(0, 0, 8, 0);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams paramsImag = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle.addView(img, paramsImag);
        // --- title dialog
        id++;
        DialogTitle view = new DialogTitle(context);
        view.setId(R.id.alertTitle);
        view.setText("title");
        // The text appearance is applied first, so the black color and 16 sp size set after it win
        // over the style's values.
        view.setTextAppearance(context, 16842843);
        view.setTextColor(context.getResources().getColor(
                android.R.color.black));
        view.setSingleLine(true);
        // Single line with END ellipsize makes a long title end in an ellipsis instead of wrapping
        // onto a second line.
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llTitle.addView(view, paramsTitle);
        // The divider has no id.
        id++;
        llPanel.addView(llTitle, paramLlTitle);
        DividerView vDivider = new DividerView(context);
        // The divider is 2 dp tall, converted to pixels here, so its thickness looks the same on
        // every density.
        LinearLayout.LayoutParams paramsDivider = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) Utils.getValueFromUnit(context, 2, TypedValue.COMPLEX_UNIT_DIP));
        llPanel.addView(vDivider, paramsDivider);
        linearLayout.addView(llPanel, paramsLlPanel);
        // --- end panel title
        // --- panel content dialog
        LinearLayout llContentPanel = new LinearLayout(context);
        llContentPanel.setOrientation(LinearLayout.VERTICAL);
        llContentPanel.setId(R.id.contentPanel);
        // Weight 1 gives the content panel a share of any extra height the root is given; the
        // frame below also has weight 1, but while it is GONE it takes no share.
        LinearLayout.LayoutParams paramsLlContentPanel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // --- scroll container layout
        id++;
        ScrollView scroll = new ScrollView(context);
        LinearLayout.LayoutParams paramScroll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scroll.setId(id);
        scroll.setClipToPadding(false);
        llContentPanel.addView(scroll, paramScroll);
        // --- textView content dialog
        id++;
        // The raw number is passed as the default style attribute; the color and padding set after
        // construction override what that style gives.
        TextView tvMessage = new TextView(context, null,
                16973892);
        tvMessage.setId(R.id.message);
        tvMessage.setTextColor(context.getResources().getColor(
                android.R.color.black));
        // The literal text stays visible unless code replaces it through the view with id
        // R.id.message.
        tvMessage.setText("Hello moto");
        tvMessage.setPadding(16, 8, 16, 8);
        // The same params object is reused, so the message and the scroll share width MATCH_PARENT
        // and height WRAP_CONTENT.
        scroll.addView(tvMessage, paramScroll);
        // --- end scroll container layout
        id++;
        linearLayout.addView(llContentPanel, paramsLlContentPanel);
        FrameLayout frame = new FrameLayout(context);
        frame.setId(R.id.customPanel);
        // The minimum height of 48 raw pixels only takes effect once the frame is made visible.
        frame.setMinimumHeight(48);
        // 8 is View.GONE, so the frame and the custom container inside it take no space until a
        // caller shows them.
        frame.setVisibility(8);
        frame.setBackgroundColor(context.getResources().getColor(
                android.R.color.transparent));
        LinearLayout.LayoutParams paramFrame = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        linearLayout.addView(frame, paramFrame);
        // --- end panel content dialog ---
        id++;
        // --- custom content container
        FrameLayout frameCustom = new FrameLayout(context);
        // Content put into R.id.contentPanel2 stays hidden while its parent R.id.customPanel is
        // GONE, so showing custom content means making that parent frame visible as well.
        frameCustom.setId(R.id.contentPanel2);
        FrameLayout.LayoutParams paramFrameCustom = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        frame.addView(frameCustom, paramFrameCustom);

        id++;
        // Adds the button panel to the root as its last child; the returned view is not needed
        // here.
        getButtonPanel(context, R.id.buttonPanel, linearLayout);
        container = linearLayout;
        return container;
    }

    /**
     * Builds a list screen that holds a 50 by 50 spinner, a hidden message text and a ListView,
     * with ids 1, 2 and 3 in that order.
     */
    public static View createListLayout(Context context) {
        int id = 1;
        View container;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // FrameLayout params are used, so the root expects a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(id);
        LinearLayout.LayoutParams paramsProgress = new LinearLayout.LayoutParams(
                50, 50);
        paramsProgress.setMargins(5, 5, 5, 5);
        paramsProgress.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(progressBar, paramsProgress);
        id++;

        TextView tvMessage = new TextView(context);
        tvMessage.setId(id);
        // Hidden at first; callers show it in place of the list when no robot is listed.
        tvMessage.setVisibility(View.GONE);
        // The style is applied before the explicit 16 sp size, so the size set below overrides the
        // style's text size.
        tvMessage.setTextAppearance(context, 16973892);
        tvMessage.setText("No robot is connected");
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams paramTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramTv.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(tvMessage, paramTv);
        id++;

        ListView lv = new ListView(context);
        lv.setId(id);
        ColorDrawable color = new ColorDrawable(context.getResources()
                .getColor(android.R.color.darker_gray));
        // Thin gray dividers come from the ColorDrawable plus a divider height of 1 px; the height
        // call follows setDivider because setting a drawable can reset the divider height.
        lv.setDivider(color);
        lv.setDividerHeight(1);
        LinearLayout.LayoutParams paramLv = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top and bottom margins of 10 are raw pixels.
        paramLv.bottomMargin = 10;
        paramLv.topMargin = 10;
        linearLayout.addView(lv, paramLv);

        container = linearLayout;
        return container;
    }

    /**
     * The panel takes idView; button 1 is R.id.button, divider R.id.linear_btn, button 2
     * R.id.button2, divider R.id.linear_btn_extend, button 3 R.id.button3.
     */
    private static View getButtonPanel(Context context, int idView, LinearLayout parent) {
        // The counter starts at idView and is advanced between children, but only the panel itself
        // takes a counter value; every child below uses an R.id constant.
        int id = idView;
        LinearLayout llButtonPanel = new LinearLayout(context);
        llButtonPanel.setOrientation(LinearLayout.VERTICAL);
        llButtonPanel.setId(id);
        llButtonPanel.setMinimumHeight(48);
        LinearLayout.LayoutParams paramLlButtonPanel = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The panel is attached to parent before its children are built, so it becomes parent's
        // last child at this point; in createDialogLayout that places the buttons below everything
        // else.
        parent.addView(llButtonPanel, paramLlButtonPanel);
        LinearLayout.LayoutParams paramDivider = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // A 1 px gray divider above and another below frame the row of buttons.
        llButtonPanel.addView(createDivider(context), paramDivider);
        id++;
        LinearLayout llButton = new LinearLayout(context);
        // Gives every button the width of the widest one, so the three buttons stay the same
        // width.
        llButton.setMeasureWithLargestChildEnabled(true);
        llButton.setOrientation(LinearLayout.HORIZONTAL);
        // --- layout params button panel
        LinearLayout.LayoutParams paramLlButton = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same weighted params object is shared by the three buttons, each taking an equal
        // share of the row width.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // All three buttons come from createButton with ids R.id.button, R.id.button2 and
        // R.id.button3, and every one starts with no text.
        MyButton btn1 = createButton(context, llButton, R.id.button);
        llButton.addView(btn1, param);
        id++;
        // The vertical dividers are added without params, so the 1 px width set in createDividerv2
        // applies.
        llButton.addView(createDividerv2(context, R.id.linear_btn));
        id++;
        MyButton btn2 = createButton(context, llButton, R.id.button2);
        llButton.addView(btn2, param);
        id++;
        llButton.addView(createDividerv2(context, R.id.linear_btn_extend));
        id++;
        MyButton btn3 = createButton(context, llButton, R.id.button3);
        llButton.addView(btn3, param);
        llButtonPanel.addView(llButton, paramLlButton);
        // paramDivider is the same object given to the top divider, so changing it later would
        // change both dividers.
        llButtonPanel.addView(createDivider(context), paramDivider);
        return llButtonPanel;
    }

    /**
     * Returns a full-width gray strip 1 px tall; the params set here are replaced when a caller
     * passes its own params to addView.
     */
    private static LinearLayout createDivider(Context context) {
        LinearLayout ll = new LinearLayout(context);
        ll.setBackgroundColor(context.getResources().getColor(
                android.R.color.darker_gray));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        ll.setLayoutParams(param);
        return ll;
    }

    private static LinearLayout createDividerv2(Context context, int id) {
        LinearLayout ll = new LinearLayout(context);
        ll.setId(id);
        // The minimum height of 48 dp keeps the divider visible, since its height is WRAP_CONTENT
        // and it has no children.
        ll.setMinimumHeight((int) Utils.getValueFromUnit(context, 48, TypedValue.COMPLEX_UNIT_DIP));
        ll.setBackgroundColor(context.getResources().getColor(
                android.R.color.darker_gray));
        // A width of 1 px makes it a thin vertical line between two buttons in the horizontal row.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(param);
        return ll;
    }

    /**
     * Returns a MyButton with black text and the given id, not yet attached to any parent, so the
     * caller must add it.
     */
    private static MyButton createButton(Context context, LinearLayout ll, int id) {
        MyButton btn = new MyButton(context);
        btn.setId(id);
        btn.setTextColor(context.getResources().getColor(
                android.R.color.black));
        // These params are replaced whenever the button is added through addView with a params
        // argument, as getButtonPanel does.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        btn.setLayoutParams(param);
        return btn;
    }
}
