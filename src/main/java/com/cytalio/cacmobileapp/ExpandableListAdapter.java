/*
 * Feeds a two-level list view: the groups are the section titles in list order, and each group's
 * children are the titles the map holds under that same title. Both row kinds reuse the recycled
 * convertView when one is offered and inflate their layout only otherwise. Ids are plain
 * positions.
 */
package com.cytalio.cacmobileapp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Two-level list: section titles as groups, and under each section the titles the map holds for
 * it. getChild returns the child title String.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Activity context;
    /**
     * Keyed by the exact section title, so a section whose string has no key in the map shows with
     * no children under it.
     */
    private final Map<String, List<String>> titlesBySection;
    private final List<String> sections;

    public ExpandableListAdapter(Activity context, List<String> sections,
                                 Map<String, List<String>> titlesBySection) {
        this.context = context;
        this.titlesBySection = titlesBySection;
        this.sections = sections;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Maps the group position to its title, then indexes that title's list; with sections
        // ["A", "B"] and B mapped to ["x", "y"], getChild(1, 1) gives "y".
        return titlesBySection.get(sections.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position inside its group only, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String title = (String) getChild(groupPosition, childPosition);
        // Inflating only when nothing is recycled keeps scrolling from building a new view for
        // every row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.child_item, parent, false);
        }

        TextView item = (TextView) convertView.findViewById(R.id.laptop);
        item.setText(title);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = titlesBySection.get(sections.get(groupPosition));
        // A section missing from the map counts as zero children instead of throwing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position, so it changes if the sections list is reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String sectionTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);
        }
        TextView item = (TextView) convertView.findViewById(R.id.laptoph);
        item.setText(sectionTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that the position-based ids above stay the same for the same item.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be tapped, so a child-click listener on the list receives the taps.
        return true;
    }
}
