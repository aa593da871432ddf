/*
 * Backs an ExpandableListView from a list of groups and a map from each group to its children,
 * inflating the group and child layouts through data binding. getGroupView and getChildView either
 * inflate a new binding or re-bind a recycled convertView. They then set binding variable 29 to
 * the group or child object and flush the binding. A child is found by taking the group at a
 * position and looking that group up in the map.
 */
package com.dravevan.commons.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import java.util.HashMap;
import java.util.List;

public class BindingExpandableListAdapter<T, U> extends BaseExpandableListAdapter {

    private final int groupLayoutId;
    private final int childLayoutId;
    private final List<T> groups;
    /**
     * Keyed by the group objects themselves, so every group in groups needs an entry here or child
     * lookups hit null.
     */
    private final HashMap<T, List<U>> childrenMap;

    public BindingExpandableListAdapter(List<T> groups, HashMap<T, List<U>> childrenMap, int groupLayoutId,
            int childLayoutId) {
        this.groups = groups;
        this.childrenMap = childrenMap;
        this.groupLayoutId = groupLayoutId;
        this.childLayoutId = childLayoutId;
    }

    @Override
    public U getChild(int groupPosition, int childPosition) {
        // Two-step lookup: group position to group object, then that object to its child list;
        // e.g. group 1 maps to [a, b], so child 0 is a.
        return childrenMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child's position within its group serves as its id, so ids repeat across groups, in
        // line with hasStableIds returning false.
        return i1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewDataBinding binding;

        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), childLayoutId, parent, false);
        } else {
            binding = DataBindingUtil.bind(convertView);
        }
        binding.setVariable(29, getChild(groupPosition, childPosition));
        // executePendingBindings applies the new value before the view is returned, instead of on
        // the next frame.
        binding.executePendingBindings();

        return binding.getRoot();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenMap.get(groups.get(groupPosition)).size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewDataBinding binding;

        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), groupLayoutId, parent, false);
        } else {
            binding = DataBindingUtil.bind(convertView);
        }
        binding.setVariable(29, getGroup(groupPosition));
        binding.executePendingBindings();

        return binding.getRoot();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
