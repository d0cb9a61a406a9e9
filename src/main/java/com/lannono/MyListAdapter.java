/*
 * Fills a list view with one row per entry of the given string array. Each row is inflated from
 * the given layout, and the string goes into its text view. The row at the index passed to select
 * is painted blue. Rows are recycled through the holder kept in each row's tag, so every getView
 * call sets both the text and the background again.
 */
package com.lannono;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MyListAdapter extends BaseAdapter{

	private String tab[]=null;
	private Context context=null;
	/**
	 * selected starts at 5, so row 5 is painted blue until select names another row.
	 */
	private int itemLayout, itemTextView, selected=5;

	
	public MyListAdapter(Context context, String[] tablica, int itemLayout, int itemTextView) {
		this.context = context;
		this.tab=tablica;
		this.itemLayout=itemLayout;
		this.itemTextView=itemTextView;		
	}
	


	@Override
	public int getCount() {
		return tab.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	public class ViewHolderPattern{
		TextView tekst_w_layoucie;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderPattern view_holder;
		
		if(convertView==null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(itemLayout,parent,false);
			view_holder = new ViewHolderPattern();
			view_holder.tekst_w_layoucie = (TextView) convertView.findViewById(itemTextView);
			
			convertView.setTag(view_holder);
		}else{
			view_holder=(ViewHolderPattern) convertView.getTag();
			
		}
		view_holder.tekst_w_layoucie.setText(tab[position]);		
		
		if(position==selected)
			convertView.setBackgroundColor(Color.BLUE);		
		else // a recycled row may still be blue from the selected one
			convertView.setBackgroundColor(Color.TRANSPARENT);
		
		return convertView;
	}
	
	/**
	 * Indexes outside the array are ignored. The new colour only shows when the list calls getView
	 * again for the affected rows.
	 */
	public void select(int i){
		if(i>=0 && i<tab.length)
			selected=i;
	}

}
