/*
 * Shows address suggestion tips in a list and narrows them as the user types. The filter copies
 * the starting tips into allTips the first time it runs and filters that copy from then on.
 * publishResults then replaces tips with the result and refreshes the view. Because getCount,
 * getItem and getView read tips, they reflect the latest filter. Each row shows a tip's name and
 * district.
 */
package com.obnelin.dothing.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.obnelin.dothing.R;

import java.util.ArrayList;
import java.util.List;

public class TipAdapter extends BaseAdapter implements Filterable {
	
	/**
	 * Unfiltered snapshot, filled by the first filtering pass and not refreshed afterwards.
	 */
	ArrayList<Tip> allTips;
    /**
     * 自动完成内容  
     */
	List<Tip> tips = new ArrayList<Tip>();
    /**
     * 自动完成过滤器  
     */
    private TipFilter tipFilter;

	Context context;

	public TipAdapter(Context context, List<Tip> tips) {
		super();
		this.context = context;
		this.tips = tips;
	}

	@Override
	public Filter getFilter() {
        if (tipFilter == null) {
        	tipFilter = new TipFilter();  
        }
        return tipFilter;
    }
	
    private class TipFilter extends Filter{
        @Override    
        protected FilterResults performFiltering(CharSequence constraint) {    
            FilterResults results = new FilterResults();      
            if(allTips==null){
            	 allTips = new ArrayList<Tip>(tips); // saves the original ,
            }
            if (constraint != null && constraint.length()!=0) {    
            	
                // The query and tip fields are both lowercased and compared by prefix.
                String filter = constraint.toString().toLowerCase();
                ArrayList<Tip> original = allTips;     
                int count = original.size();          
                ArrayList<Tip> newValues = new ArrayList<Tip>(count);  
                // The else-if chain adds each tip at most once, checking name, then district, then
                // adcode; the query "bei" keeps a tip named "Beijing Station" even if its district
                // does not match.
                for (int i = 0; i < count; i++) {    
                    Tip tip= original.get(i);
                    if(tip!=null){
	                    if (tip.getName()!=null && tip.getName().toLowerCase().startsWith(filter)) {
	                        newValues.add(tip);
	                    } else if (tip.getDistrict()!=null && tip.getDistrict().toLowerCase().startsWith(filter)) {
	                        newValues.add(tip);
	                    } else if (tip.getAdcode()!=null && tip.getAdcode().toLowerCase().startsWith(filter)) {
	                        newValues.add(tip);
	                    }
                    }                  
                }  
                results.values = newValues; 
                results.count = newValues.size();
            } else {    // no filter , add everything
            	// A null or empty query returns the snapshot list itself, so tips becomes the same
            	// object as allTips.
            	ArrayList<Tip> list = allTips;  
                results.values = list; 
                results.count = list.size();
            }
            return results;           
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        	tips = (List<Tip>)results.values; // has  filtered values
            // With no matches the adapter is invalidated instead of merely marked as changed.
            if (results.count > 0) {   
            	notifyDataSetChanged();
            } else {   
            	notifyDataSetInvalidated(); // notifies  that data was  invalidated
            }
        }
        
    }
	@Override
	public int getCount() {
			// A null tips list counts as empty.
			return tips == null ? 0 : tips.size();
	}

	@Override
	public Object getItem(int position) {
		return tips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;  
		// Rows are recycled: a row is inflated and its two text views are cached in a ViewHolder
		// tag only when convertView is null.
		if(convertView==null){
       		

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView= inflater.inflate(R.layout.route_inputs, null);  
			holder = new ViewHolder();  
			holder.addressView = (TextView) convertView.findViewById(R.id.online_address_realaddress);  
			holder.districtView = (TextView) convertView.findViewById(R.id.online_address_district);  
			convertView.setTag(holder); 
		}else{  
            holder = (ViewHolder)convertView.getTag();  
        }  
		
		holder.addressView.setText(tips.get(position).getName());
		holder.districtView.setText(tips.get(position).getDistrict());

		return convertView;
	}

    /** 
     * 存放控件 
     */  
    class ViewHolder{  
    	  TextView addressView;  
          TextView districtView;
    }  
}
