/*
 * Builds a full-screen overlay listing permission rows in a RecyclerView under a title, followed
 * by a denial notice, instructions and a confirm button. setUp creates the views with placeholder
 * sizes and then calls changeSize. changeSize computes orientation-dependent widths, heights and
 * margins into fields and applies them, and onConfigurationChanged reruns it on rotation. Pressing
 * the button removes the view from its parent and then notifies the PageHideListener. The static
 * helpers add a new instance to an activity's decor view or to any given container.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.widget.recyclerview.adapter.PermissionAdapter;
import com.brirator.core.widget.recyclerview.decoration.SpacesItemDecoration;

import java.util.List;
import java.util.Map;

public class PermissionView extends RelativeLayout {

    /**
     * Callback fired after the confirm button has removed this view from its parent.
     */
    public interface PageHideListener {
        public void onPageHide();
    }

    private TextView titleTv;
    private RelativeLayout bottomContent;
    private TextView denyTitleTv;
    private Button permissionBtn;

    private RecyclerView recyclerView;

    private List<Map<String, String>> mDatas;

    private PageHideListener mPageHideListener;

    /**
     * Layout values in pixels, written by changeSize for the current orientation and read back
     * when it applies them. All are zero until changeSize first runs.
     */
    int titleMarginTop;
    int titleMarginBottom;
    int denyTitleMarginTop;
    int denyTitleMarginBottom;

    int permissionBtnMarginTop;
    int permissionBtnWidth;
    int permissionBtnHeight;

    /**
     * The height may hold RelativeLayout.LayoutParams.WRAP_CONTENT instead of a pixel value when
     * the list is short enough to show whole.
     */
    int permissionListWidth;
    int permissionListHeight;

    /**
     * Row count, fixed at construction. changeSize compares it with how many rows fit to choose
     * between a fixed and a wrapping list height.
     */
    int itemNum;

    public PermissionView(Context context, List<Map<String, String>> datas, PageHideListener listener) {
        super(context);
        mDatas = datas;
        // datas must be non-null here, since its size is read at once.
        itemNum = mDatas.size();
        mPageHideListener = listener;
        setUp();
    }

    private void setUp() {
        ScreenUtil sc = ScreenUtil.getInstance(getContext());

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(containerParams);
        setBackgroundResource(ResourceUtil.findDrawableIdByName("bg_permission_page"));
        // An empty click listener makes the overlay clickable, so taps land on it instead of
        // reaching views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //div centent 包含标题，权限列表，权限拒绝提示和权限确认按钮
        RelativeLayout cententDIV = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams cententDIVParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cententDIVParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cententDIV.setLayoutParams(cententDIVParams);
        addView(cententDIV);

        //权限列表标题
        titleTv = new TextView(getContext());
        titleTv.setSingleLine(true);
        // The ids 1 to 4 are what the RelativeLayout BELOW and ALIGN_LEFT rules below refer to.
        // Changing an id means changing the matching rule.
        titleTv.setId(1);
        titleTv.setTextColor(ResourceUtil.findColorByName("permission_title_color"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 60));
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTv.setText(ResourceUtil.findStringByName("permission_tv_title"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTv.setLayoutParams(titleParams);
        cententDIV.addView(titleTv);

        //权限列表
        recyclerView = new RecyclerView(getContext());
        recyclerView.setId(2);
        // permissionListWidth and permissionListHeight are still zero at this point. changeSize at
        // the end of setUp overwrites these params with the real sizes.
        LayoutParams recyclerViewParams = new RelativeLayout.LayoutParams(permissionListWidth, permissionListHeight);
        recyclerViewParams.addRule(RelativeLayout.BELOW, 1);
        recyclerViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        recyclerView.setLayoutParams(recyclerViewParams);
        cententDIV.addView(recyclerView);

        // Adds 18 scaled vertical pixels of spacing between rows.
        recyclerView.addItemDecoration(new SpacesItemDecoration(sc.getVerticalPX(18)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PermissionAdapter(getContext(), mDatas));

        bottomContent = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams bottomContentParams = new RelativeLayout.LayoutParams(
                permissionListWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The bottom block sits under the list and shares its left edge and width, so the texts
        // line up with the rows.
        bottomContentParams.addRule(RelativeLayout.BELOW, 2);
        bottomContentParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
        bottomContent.setLayoutParams(bottomContentParams);
        cententDIV.addView(bottomContent);

        //拒绝权限提示
        denyTitleTv = new TextView(getContext());
        denyTitleTv.setClickable(false);
        denyTitleTv.setId(3);
        denyTitleTv.setPadding(0, 0, 0, 0);
        denyTitleTv.setTextColor(ResourceUtil.findColorByName("permission_des_color"));
        denyTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 40));
        denyTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        denyTitleTv.setText(ResourceUtil.findStringByName("permission_deny_tv_title"));
        RelativeLayout.LayoutParams denyTitlePLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        denyTitleTv.setLayoutParams(denyTitlePLayoutParams);
        bottomContent.addView(denyTitleTv);

        //如何开启提示
        TextView denyDescTv = new TextView(getContext());
        denyDescTv.setClickable(false);
        denyDescTv.setId(4);
        denyDescTv.setPadding(0, 0, 0, 0);
        denyDescTv.setTextColor(ResourceUtil.findColorByName("permission_des_color"));
        denyDescTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 36));
        denyDescTv.setText(Html.fromHtml(ResourceUtil.findStringByName("permission_deny_tv_des")));
        RelativeLayout.LayoutParams denyDescPLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        denyDescPLayoutParams.addRule(RelativeLayout.BELOW, 3);
        denyDescPLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 3);
        denyDescTv.setLayoutParams(denyDescPLayoutParams);
        bottomContent.addView(denyDescTv);

        //确认按钮
        permissionBtn = new Button(getContext());
        permissionBtn.setPadding(0, 0, 0, 0);
        permissionBtn.setBackgroundResource(ResourceUtil.findDrawableIdByName("btn_permission_img"));
        permissionBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 40));
        permissionBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        permissionBtn.setTextColor(ResourceUtil.findColorStateListByName("text_color_white_selector"));
        permissionBtn.setText(ResourceUtil.findStringByName("btn_permission_ok"));
        RelativeLayout.LayoutParams permissionBtnParams = new RelativeLayout.LayoutParams(
                permissionBtnWidth,
                permissionBtnHeight);
        permissionBtnParams.addRule(RelativeLayout.BELOW, 4);
        permissionBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        permissionBtn.setLayoutParams(permissionBtnParams);
        bottomContent.addView(permissionBtn);
        // The click handler removes the overlay first and then notifies, so the listener runs with
        // this view already detached. It casts the parent to ViewGroup, so the view must still be
        // attached when clicked.
        permissionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(PermissionView.this);
                if (mPageHideListener != null) {
                    mPageHideListener.onPageHide();
                }
            }
        });
        // Must run after every child exists, because it writes into their existing LayoutParams.
        changeSize();
    }

    public static void showPermissionView(Activity activity, List<Map<String, String>> datas, PageHideListener listener) {
        // Attaches over the whole activity window through its decor view.
        showPermissionView((ViewGroup) activity.getWindow().getDecorView(), activity, datas, listener);
    }

    public static void showPermissionView(ViewGroup containerView, Context context, List<Map<String, String>> datas, PageHideListener listener) {
        PermissionView permissionView = new PermissionView(context, datas, listener);
        containerView.addView(permissionView);
    }

    /**
     * Recomputes every layout value for the current orientation and pushes it into the children's
     * LayoutParams. Setting the params again makes the views lay out anew.
     */
    public void changeSize() {
        ScreenUtil sc = ScreenUtil.getInstance(getContext());
        if (ScreenUtil.getInstance(getContext()).isLandscape(getContext())) {
            permissionListWidth = (int) (sc.getScreenWidth() * 0.9);

            // In landscape, three or more rows get a list fixed at 46% of the screen height, so it
            // scrolls. Fewer rows wrap their content.
            if (itemNum >= 3) {
                permissionListHeight = (int) (sc.getScreenHeight() * 0.46);
            } else {
                permissionListHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }
            titleMarginTop = 0;
            titleMarginBottom = sc.getVerticalPX(30);

            denyTitleMarginTop = 0;
            denyTitleMarginBottom = sc.getVerticalPX(16);

            permissionBtnMarginTop = sc.getVerticalPX(20);
            permissionBtnWidth = sc.getVerticalPX(374);
            permissionBtnHeight = sc.getVerticalPX(94);

        } else {
            permissionListWidth = (int) (sc.getScreenHeight() * 0.9);

            // The ratio picks how many rows fit before scrolling. For example, a ratio of 2.0
            // meets the first branch and allows 6 rows in a list 66% of getScreenWidth tall, while
            // 1.45 allows 3 rows at 50%.
            double ratio = sc.getScreenWidth() * 1.0f / sc.getScreenHeight();
            int listHeight = 0;
            int maxShowItemNum = 3;

            if (ratio >= 1.9) {
                maxShowItemNum = 6;
                listHeight = (int) (sc.getScreenWidth() * 0.66);
            } else if (ratio >= 1.7) {
                maxShowItemNum = 5;
                listHeight = (int) (sc.getScreenWidth() * 0.62);
            } else if (ratio >= 1.6) {
                maxShowItemNum = 4;
                listHeight = (int) (sc.getScreenWidth() * 0.56);
            } else if (ratio >= 1.5) {
                maxShowItemNum = 4;
                listHeight = (int) (sc.getScreenWidth() * 0.52);
            } else if (ratio >= 1.4) {
                maxShowItemNum = 3;
                listHeight = (int) (sc.getScreenWidth() * 0.5);
            } else {
                maxShowItemNum = 3;
                listHeight = (int) (sc.getScreenWidth() * 0.48);
            }

            // The list gets a fixed height only when the rows exceed that count. With ratio 2.0, 7
            // rows give a fixed height and 6 rows wrap.
            if (itemNum > maxShowItemNum) {
                permissionListHeight = listHeight;
            } else {
                permissionListHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }

            titleMarginTop = 0;
            titleMarginBottom = sc.getVerticalPX(40);

            denyTitleMarginTop = 0;
            denyTitleMarginBottom = sc.getVerticalPX(20);

            permissionBtnMarginTop = sc.getVerticalPX(30);
            permissionBtnWidth = sc.getVerticalPX(374);
            permissionBtnHeight = sc.getVerticalPX(94);
        }


        // Skips applying the values when the views have not been built yet. The computed fields
        // are still kept.
        if (titleTv == null) {
            return;
        }
        LayoutParams titleParams = (LayoutParams) titleTv.getLayoutParams();
        titleParams.setMargins(0, titleMarginTop, 0, titleMarginBottom);
        titleTv.setLayoutParams(titleParams);

        LayoutParams recyclerViewParams =
                (LayoutParams) recyclerView.getLayoutParams();
        recyclerViewParams.width = permissionListWidth;
        recyclerViewParams.height = permissionListHeight;
        recyclerView.setLayoutParams(recyclerViewParams);

        LayoutParams bottomContentParams =
                (LayoutParams) bottomContent.getLayoutParams();
        bottomContentParams.width = permissionListWidth;
        bottomContent.setLayoutParams(bottomContentParams);

        LayoutParams denyTitleParams = (LayoutParams) denyTitleTv.getLayoutParams();
        denyTitleParams.setMargins(0, denyTitleMarginTop, 0, denyTitleMarginBottom);
        denyTitleTv.setLayoutParams(denyTitleParams);

        LayoutParams permissionBtnParams =
                (LayoutParams) permissionBtn.getLayoutParams();
        permissionBtnParams.setMargins(0, permissionBtnMarginTop, 0, 0);
        permissionBtnParams.width = permissionBtnWidth;
        permissionBtnParams.height = permissionBtnHeight;
        permissionBtn.setLayoutParams(permissionBtnParams);
    }

    /**
     * Keeps the layout correct after rotation. PermissionDialog also forwards its own
     * configuration changes here.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        changeSize();
    }
}
