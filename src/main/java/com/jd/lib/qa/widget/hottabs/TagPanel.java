/*
 * Wraps an inflated panel layout that holds a TagGroup and a close control, showing and hiding it
 * through its visibility. selectTab checks one tag and makes the panel visible, hide sets it to
 * GONE, and isShowing reports the visibility. Tag clicks come back through onSelectionChanged as
 * onTabSelected with the checked index, and close clicks as onClose, both going to the listener
 * given at construction. The panel starts hidden.
 */
package com.jd.lib.qa.widget.hottabs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.lib.meme.R;

import java.util.List;

public final class TagPanel
        implements TagGroup.OnSelectionChangedListener
{
    /**
     * Package-visible so that PanelCloseListener can reach it.
     */
    TagPanelListener listener;
    private View     panelView;
    private TagGroup tagGroup;

    public TagPanel( Context context, TagPanelListener listener )
    {
        this.listener = listener;
        // Inflated without a parent, so the view appears only once a caller adds it to a
        // container.
        this.panelView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fx_tag_group, null);
        this.tagGroup = this.panelView.findViewById(R.id.tag_group);
        this.tagGroup.setOnSelectionChangedListener(this);
        this.panelView.findViewById(R.id.click_close).setOnClickListener(new PanelCloseListener(this));
        this.panelView.setVisibility(View.GONE);
    }

    public final View getView()
    {
        return this.panelView;
    }

    public final void hide()
    {
        if (this.panelView != null) {
            this.panelView.setVisibility(View.GONE);
        }
    }

    public final boolean isShowing()
    {
        return (this.panelView != null) && (this.panelView.getVisibility() == View.VISIBLE);
    }

    @Override
    public final void onSelectionChanged()
    {
        if ((this.listener != null) && (this.tagGroup != null)) {
            // Passes the group's checked index, which is -1 when no tag is checked.
            this.listener.onTabSelected(this.tagGroup.getCheckedIndex());
        }
    }

    public final void selectTab(int position)
    {
        if (this.tagGroup != null)
        {
            this.tagGroup.clearSelection();
            TagGroup.TagView tagView = this.tagGroup.getTagView(position);
            if (tagView != null) {
                tagView.setChecked(true);
            }
            // For any position other than the first, the first tag's text is set to a fixed grey.
            // At position 0 it keeps the colour updateColors gave it.
            if (position > 0)
            {
                int color = Color.parseColor("#606060");
                if (this.tagGroup != null)
                {
                    tagView = this.tagGroup.getTagView(0);
                    if (tagView != null) {
                        tagView.setTextColor(color);
                    }
                }
            }
        }
        // The panel becomes visible even when the position matched no tag.
        if (this.panelView != null) {
            this.panelView.setVisibility(View.VISIBLE);
        }
    }

    public final void setTags(List<String> tags)
    {
        if ((tags != null) && (this.tagGroup != null)) {
            // The list becomes the varargs array for TagGroup.setTags. A null list leaves the
            // current tags in place.
            this.tagGroup.setTags(tags.toArray(new String[tags.size()]));
        }
    }

    public interface TagPanelListener
    {
        void onClose();

        void onTabSelected(int position);
    }
}
