/*
 * Feeds an ExpandableListView from a list of header texts and a map from header text to row texts.
 * Group and child positions index straight into those collections, and the positions themselves
 * serve as ids. Headers and rows share one inflated layout; headers are set bold.
 */
package com.zenvomex.almaaref.libraries;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenvomex.almaaref.R;

import java.util.HashMap;
import java.util.List;

/**
 * Headers and, under each, the rows that the map holds for that header's text.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> listDataHeader;
    /**
     * Keyed by header text, so two headers with the same text share one child list.
     */
    private HashMap<String, List<String>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Tawasol and Tawasol2 expand group 0 even when the list holds no group.
        if (groupPosition >= listDataHeader.size()) {
            return 0;
        }
        // A header with no map entry shows no rows instead of failing.
        List<String> children = listDataChild.get(listDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this has no checks; it relies on the list asking only for
        // positions that getChildrenCount allowed.
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, so ids change whenever the lists change, which matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View row = row(convertView, parent, (String) getGroup(groupPosition));
        ((TextView) row.findViewById(R.id.web_st)).setTypeface(null, Typeface.BOLD);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(convertView, parent, (String) getChild(groupPosition, childPosition));
    }

    private View row(View convertView, ViewGroup parent, String text) {
        // Inflates only when no recycled row is offered; a recycled row is reused and only its
        // text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row_string, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.web_st)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
