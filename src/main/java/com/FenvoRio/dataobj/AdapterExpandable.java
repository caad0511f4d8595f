/*
 * Feeds an ExpandableListView with a two-level list: each Prophets entry is a group row and each
 * of its Topics is a child row. Row views are inflated once and reused through view holders stored
 * as tags. On every bind the adapter reads the saved bookmarks from DataManager's preferences,
 * colours the bookmarked group and topic with a highlight colour, and picks an up or down arrow
 * for each group. Rows therefore show whatever marks are stored at the moment they are drawn.
 */
package com.FenvoRio.dataobj;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanmeRio.alHadisUlMuntakhabah.R;

import java.util.ArrayList;

public class AdapterExpandable extends BaseExpandableListAdapter {
	
	private Context mContext;
	private ArrayList<Prophets> prophetsArray;
	private LayoutInflater minflater;
	private DataManager appdatamanager;
	/**
	 * Refreshed from DataManager on each getGroupView and compared with the group's prophet id.
	 */
	private int groupbookmark;
	private int  arrowmark;
	/**
	 * Set by setArrow, but getGroupView overwrites it with the stored "mark" value whenever the
	 * arrow bookmark is unset.
	 */
	private int  arrowNumber = 0;
	/**
	 * The two entries from getchildmark, refreshed on each getChildView; -1 in either means no
	 * child bookmark.
	 */
	private int [] childbookmarks;
	
	public AdapterExpandable (Context context, ArrayList<Prophets> list){
		mContext = context;
		appdatamanager= new DataManager(mContext);
		minflater = LayoutInflater.from(mContext);
		prophetsArray = new ArrayList<Prophets>();
		// Copies the entries into the adapter's own list, so later adds or removals on the passed
		// list do not change what is shown.
		prophetsArray.addAll(list);
	}
	public void setArrow(int arrownumber){
		arrowNumber = arrownumber;
	}

	@Override
	public Topics getChild(int groupPosition, int childPosition) {
		
		return prophetsArray.get(groupPosition).getTopicsarray().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childposition, boolean isExpanded, View convertView, ViewGroup parentView) {
		SubHeadingViewHolder subviewholder ;
		// Read on every bind, so a newly saved child mark shows the next time the row is drawn.
		childbookmarks =appdatamanager.getchildmark();
		
		final Topics topicsnewOBJ = getChild(groupPosition, childposition);
		if(convertView == null){
			subviewholder = new SubHeadingViewHolder();
			convertView = minflater.inflate(R.layout.childrow, null);
			
			subviewholder.topic_title = (TextView) convertView.findViewById(R.id.topictitle);
			subviewholder.tempid = (TextView) convertView.findViewById(R.id.tempid);
			subviewholder.prophettextid = (TextView) convertView.findViewById(R.id.prophetidtext);
			subviewholder.tempbookid = (TextView) convertView.findViewById(R.id.tempbookid);
			
			convertView.setTag(subviewholder);
		}
		else{
			subviewholder = (SubHeadingViewHolder) convertView.getTag();
		}
		
		
		// A row can match only when both parts are stored; the topic ids must parse as integers or
		// parseInt throws NumberFormatException.
		if(childbookmarks[0]!=-1 && childbookmarks[1]!=-1){
			
			// Example: stored marks {4, 12} highlight the topic whose getTopic_id is "4" and whose
			// getProphet_id_topic is "12".
			if(childbookmarks[0]== Integer.parseInt(topicsnewOBJ.getTopic_id()
					) && childbookmarks[1] == Integer.parseInt(topicsnewOBJ.getProphet_id_topic())){
				subviewholder.topic_title.setTextColor(Color.parseColor("#CB8641"));
				subviewholder.tempid.setTextColor(Color.parseColor("#CB8641"));
				// The hidden prophet id text gets a second highlight colour, unlike the other
				// three fields.
				subviewholder.prophettextid.setTextColor(Color.parseColor("#F85B5C"));
				subviewholder.tempbookid.setTextColor(Color.parseColor("#CB8641"));
			}
			else{
				// Reset explicitly because a recycled view may still carry the highlight from
				// another row.
				subviewholder.topic_title.setTextColor(Color.BLACK);
				subviewholder.tempid.setTextColor(Color.BLACK);
				subviewholder.prophettextid.setTextColor(Color.BLACK);
				subviewholder.tempbookid.setTextColor(Color.BLACK);
			}
		}
		else{	
			subviewholder.topic_title.setTextColor(Color.BLACK);
			subviewholder.tempid.setTextColor(Color.BLACK);
			subviewholder.prophettextid.setTextColor(Color.BLACK);
			subviewholder.tempbookid.setTextColor(Color.BLACK);
		}
		
	
		subviewholder.topic_title.setText(topicsnewOBJ.getTopics());
		subviewholder.tempid.setText(topicsnewOBJ.getProphet_id_topic());
		subviewholder.prophettextid.setText(topicsnewOBJ.getProphetidtexthidden());
		subviewholder.tempbookid.setText(topicsnewOBJ.getTopic_id());
		
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// A group whose topic list was never set has no children instead of failing.
		if(prophetsArray.get(groupPosition).getTopicsarray() == null){
			
			return 0;
		}
		return prophetsArray.get(groupPosition).getTopicsarray().size();
		
	}

	@Override
	public Prophets getGroup(int groupPosition) {
		return prophetsArray.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		
		return prophetsArray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpandable, View convertView, ViewGroup parentView) {
		
		MainHeadingViewHolder mainheadingholder ;
		final Prophets prophets = prophetsArray.get(groupPosition);
		
		if(convertView == null){
			mainheadingholder = new MainHeadingViewHolder();
			
			convertView = minflater.inflate(R.layout.prophets_row, null);
			
			mainheadingholder.headingtext = (TextView) convertView.findViewById(R.id.headingtext);
			mainheadingholder.downsymboll = (ImageView) convertView.findViewById(R.id.downsymboll);
			
			mainheadingholder.prophitidtext = (TextView) convertView.findViewById(R.id.prophettext);
			
			convertView.setTag(mainheadingholder);
			
		}else{
			mainheadingholder = (MainHeadingViewHolder) convertView.getTag();
		}
	
		
		
		// Example: a stored group mark of 3 highlights the group whose prophet id is "3"; the
		// default -1 matches no group unless an id is "-1".
		groupbookmark = appdatamanager.getGroupbookMark();
		
	    if(groupbookmark==Integer.parseInt(prophets.getProphet_id())){
			
			mainheadingholder.headingtext.setTextColor(Color.parseColor("#CB8641"));
			mainheadingholder.prophitidtext.setTextColor(Color.parseColor("#CB8641"));
			
		}
		else{
			mainheadingholder.headingtext.setTextColor(Color.BLACK);
			mainheadingholder.prophitidtext.setTextColor(Color.BLACK);
		}
	
	
		arrowmark = appdatamanager.getarrowbookMark();		
	
		// With the arrow bookmark unset, every group shows a down arrow except the one whose id
		// equals the stored "mark" value, which shows an up arrow; with it set, all groups show
		// down arrows.
		if(arrowmark == -1 ){
			mainheadingholder.downsymboll.setBackgroundResource(R.drawable.down_arrow);
			arrowNumber = appdatamanager.getarrowbookmarked();
			
			if (arrowNumber == Integer.parseInt(prophets.getProphet_id())){
				mainheadingholder.downsymboll.setBackgroundResource(R.drawable.up_arrow);
			}
		}
	
		
		
		else{
			mainheadingholder.downsymboll.setBackgroundResource(R.drawable.down_arrow);
		}
		
		
		// Text is set after the colours, and each bind overwrites whatever a recycled view held.
		mainheadingholder.headingtext.setText(prophets.getProphet_name());
		mainheadingholder.prophitidtext.setText(prophets.getProphet_id());
		
		
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Holds the views of one group row so findViewById runs only when the row is first inflated.
	 */
	private class MainHeadingViewHolder{
		TextView headingtext,prophitidtext;
		ImageView downsymboll;
	}
	
	/**
	 * The same caching for the four text views of a child row.
	 */
	private class SubHeadingViewHolder{
		TextView topic_title;
		TextView tempid; 
		TextView prophettextid;
		TextView tempbookid;
	}

}
