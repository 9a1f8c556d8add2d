/*
 * Toggles one row of the checkable item adapter and keeps the shared selection in step. It records
 * the row's id. While fewer than five names are chosen it flips the row between selected and
 * unselected. At five it only allows unselecting, and a tap on an unselected row shows a toast
 * instead. Afterwards it redraws the image from the tag, writes the ids, image map and names back
 * to the selection store, and puts the comma-joined names into two of the section's fields.
 */
package com.obnelin.dothing.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnelin.dothing.R;
import com.obnelin.dothing.model.SelectionStore;

class ItemCheckClickListener implements View.OnClickListener {

    private final int position;
    private final ImageView checkImage;
    final CheckableItemAdapter adapter;
    
    ItemCheckClickListener(CheckableItemAdapter adapter,int position,ImageView checkImage){
        this.adapter = adapter;
        this.position = position;
        this.checkImage = checkImage;
    }
    @Override
    public void onClick(View v) {
        // Recorded on every tap, including one refused at the limit.
        adapter.selectedId = CheckableItemAdapter.itemIds.get(position);// 记录当前选中的id值
        // 最多可选五项
        if(adapter.selectedItems.size()<5){
            // With four names chosen, tapping an unselected row still adds it and brings the count
            // to five.
            if (checkImage.getTag().equals("0")) {
                checkImage.setTag("1");
                
                CheckableItemAdapter.selectedIds.add(adapter.selectedId);
                adapter.imageViews.put((adapter.groupId + 1) * 1000 + position + "", checkImage);
                adapter.selectedItems.add(adapter.items.get(position));
            } else {
                checkImage.setTag("0");
                // Long.valueOf makes remove drop the matching id rather than the element at that
                // index.
                CheckableItemAdapter.selectedIds.remove(Long.valueOf(adapter.selectedId));
                adapter.imageViews.remove((adapter.groupId + 1) * 1000 + position + "");
                adapter.selectedItems.remove(adapter.items.get(position));
            }
            Log.e("", ">>>>>>>>>>>>onclick." + checkImage.getTag().toString());
        }else {
            // At five choices only a selected row can change. Tapping an unselected sixth item
            // leaves all five as they are.
            if(checkImage.getTag().equals("1")){
                checkImage.setTag("0");
                CheckableItemAdapter.selectedIds.remove(Long.valueOf(adapter.selectedId));
                adapter.imageViews.remove((adapter.groupId + 1) * 1000 + position + "");
                adapter.selectedItems.remove(adapter.items.get(position));
            }else {
                Toast.makeText(adapter.section.getActivity(), "您已选择五项意向", Toast.LENGTH_SHORT).show();
            }
        }
       
        // The image follows the tag in every case, so it is redrawn even when nothing changed.
        if (checkImage.getTag().equals("0")) {
            checkImage.setImageResource(R.drawable.no_select);
        } else {
            checkImage.setImageResource(R.drawable.select_on);
        }
        // Written back on every tap so the store always holds the current selection.
        SelectionStore.setSelectedIds(CheckableItemAdapter.selectedIds);
        SelectionStore.setImageViews(adapter.imageViews);
        SelectionStore.setSelectedNames(adapter.selectedItems);
        
        // Rebuilt from scratch each time. Names a and b give "a,b,", and the trailing comma is cut
        // to leave "a,b". An empty list gives an empty string.
        adapter.selectedText = "";
        for (int i = 0; i < adapter.selectedItems.size(); i++) {
            adapter.selectedText += adapter.selectedItems.get(i).toString() + ",";
        }
        if (adapter.selectedText.length() > 0)
            adapter.selectedText = adapter.selectedText.substring(0,
                    adapter.selectedText.length() - 1);
        // The area name and work intention fields both receive the same joined text.
        adapter.section.areaNameView.setText(adapter.selectedText);
        adapter.section.workIntentionView.setText(adapter.selectedText);
    }

}
