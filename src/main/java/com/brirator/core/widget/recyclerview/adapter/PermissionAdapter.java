/*
 * Feeds a RecyclerView from a list of string maps, one row per map, passing each map's "icon",
 * "name" and "des" values to a PermissionViewHolder. Rows are built with the context given to the
 * constructor rather than the parent's, and the row count is the list's current size.
 */
package com.brirator.core.widget.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirator.core.widget.recyclerview.viewholder.PermissionViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 权限适配器
 * 
 */
public class PermissionAdapter extends RecyclerView.Adapter {
	private List<Map<String, String>> mDatas;
	private Context mContext;
	
	public PermissionAdapter(Context context, List<Map<String, String>> datas) {
		this.mContext = context;
		// Only the reference is kept, so a change to the caller's list shows up in getItemCount.
		this.mDatas = datas;
	}
	
	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever returns PermissionViewHolder
		// instances.
		PermissionViewHolder viewHolder = (PermissionViewHolder) holder;
		Map<String, String> data = mDatas.get(position);
		viewHolder.setIcon(data.get("icon")).setName(data.get("name")).setDes(data.get("des"));
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return PermissionViewHolder.createViewHolder(mContext);
	}
}
