/*
 * Builds a permission row entirely in code: an icon centred in a fixed box on the left, with a
 * name line to its right and a description line under the name. setUp runs once from the
 * constructor and creates every child view. The three setters then only change the content of
 * those views. Sizes are scaled from design units to pixels by ScreenUtil, and both texts are
 * rendered as HTML.
 */
package com.brirator.core.widget.recyclerview.viewitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;

/**
 * 权限条目
 * 
 */
public class PermissionItemView extends RelativeLayout {
	private ImageView permissionIcon;
	private TextView nameTv;
	private TextView desTv;
	
	public PermissionItemView(Context context) {
		super(context);
		setUp();
	}

	private void setUp() {
		ScreenUtil screen = ScreenUtil.getInstance(getContext());
		// The row fills the parent's width and wraps its content's height.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(ResourceUtil.findDrawableByName("bg_permission_item"));

		this.setLayoutParams(layoutParams);
		
		RelativeLayout container = new RelativeLayout(getContext());
		LayoutParams container_params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The inner container is centred vertically within the row.
		container_params.addRule(RelativeLayout.CENTER_VERTICAL);
		container.setLayoutParams(container_params);
		this.addView(container);
		
		RelativeLayout iconLayout = new RelativeLayout(getContext());
		// Ids 0x2 and 0x4 act as anchors for the RIGHT_OF and BELOW rules below, so each must stay
		// unique within the container.
		iconLayout.setId(0x2);
		// The box is 160 by 96 design units. Because the icon inside it is 96 by 96 and centred,
		// 64 units of width are left over, 32 on each side.
		LayoutParams iconLayoutParams = new LayoutParams(screen.getHorizontalPX(160.0), screen.getVerticalPX(96.0));
		iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconLayout.setLayoutParams(iconLayoutParams);
		container.addView(iconLayout);
		
		this.permissionIcon = new ImageView(getContext());
		LayoutParams iconParams = new LayoutParams(screen.getHorizontalPX(96.0), screen.getVerticalPX(96.0));
		iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.permissionIcon.setLayoutParams(iconParams);
		iconLayout.addView(this.permissionIcon);
		
		this.nameTv = new TextView(getContext());
		this.nameTv.setId(0x4);
		this.nameTv.setTextColor(ResourceUtil.findColorByName("permission_name_color"));
		// countTextSize yields a pixel value, which is why the unit is COMPLEX_UNIT_PX. The name
		// uses 40 and the description 36.
		this.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 40.0F));
		LayoutParams name_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		name_params.addRule(RelativeLayout.RIGHT_OF, 0x2);
		// The bottom margin copies this row's top padding as it stands when setUp runs, and does
		// not follow later padding changes.
		name_params.setMargins(0, 0, 0, getPaddingTop());
		this.nameTv.setLayoutParams(name_params);
		container.addView(nameTv);
		
		this.desTv = new TextView(getContext());
		this.desTv.setClickable(false);
		this.desTv.setId(0x5);
		this.desTv.setPadding(0, 0, 0, 0);
		this.desTv.setTextColor(ResourceUtil.findColorByName("permission_des_color"));
		this.desTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(getContext(), 36.0F));
		LayoutParams des_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		des_params.addRule(RelativeLayout.RIGHT_OF, 0x2);
		// Both texts are right of 0x2, so they share a left edge, and BELOW 0x4 stacks the
		// description under the name.
		des_params.addRule(RelativeLayout.BELOW, 0x4);
		this.desTv.setLayoutParams(des_params);
		container.addView(desTv);
	}
	
	/**
	 * 设置描述文本
	 * 
	 * @param desText 文本
	 */
	public void setDesText(String desText) {
		// Html.fromHtml parses markup, so a plain string containing "<" or "&" is read as tags or
		// entities rather than shown literally.
		this.desTv.setText(Html.fromHtml(desText));
	}
	
	/**
	 * 设置权限名称
	 * 
	 * @param nameText 权限名称
	 */
	public void setNameText(String nameText) {
		// Like the description, the name is parsed as HTML before display.
		this.nameTv.setText(Html.fromHtml(nameText));
	}
	
	/**
	 * 设置权限图标
	 * 
	 * @param icon 图标
	 */
	public void setPermissionIcon(Drawable icon) {
		this.permissionIcon.setImageDrawable(icon);
	}
}
