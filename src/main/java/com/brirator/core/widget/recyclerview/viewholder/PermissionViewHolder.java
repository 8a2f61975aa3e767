/*
 * Wraps a PermissionItemView as a RecyclerView row and offers chainable setters that pass text and
 * an icon on to it. The private constructor means rows are only made through createViewHolder,
 * which always supplies a new PermissionItemView, so the cast in the constructor holds.
 */
package com.brirator.core.widget.recyclerview.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.widget.recyclerview.viewitem.PermissionItemView;

/**
 * 权限ViewHolder
 * 
 */
public class PermissionViewHolder extends RecyclerView.ViewHolder {
	private PermissionItemView mConvertView;
	
	private PermissionViewHolder(View view) {
		super(view);
		this.mConvertView = (PermissionItemView) view;
	}
	
	public static PermissionViewHolder createViewHolder(Context context) {
		return new PermissionViewHolder(new PermissionItemView(context));
	}
	
	/**
	 * 设置权限说明
	 * 
	 * @param desText 说明描述
	 */
	public PermissionViewHolder setDes(String desText) {
		this.mConvertView.setDesText(desText);

		// Returning this lets the adapter chain setIcon, setName and setDes in one statement.
		return this;
	}
	
	/**
	 * 设置权限图标
	 * 
	 * @param iconResId 权限图标资源名称
	 */
	public PermissionViewHolder setIcon(String iconResId) {
		// The argument is a drawable resource name, not a numeric ID, and is looked up by name
		// through ResourceUtil.
		this.mConvertView.setPermissionIcon(ResourceUtil.findDrawableByName(iconResId));

		return this;
	}
	
	/**
	 * 设置权限名称
	 * 
	 * @param nameText 名称描述
	 */
	public PermissionViewHolder setName(String nameText) {
		this.mConvertView.setNameText(nameText);

		return this;
	}
}
