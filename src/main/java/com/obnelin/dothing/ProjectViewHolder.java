/*
 * Caches the views of one project row and fills them from a Project: portrait, price, requester
 * name, area, type and a gender restriction label. bind must be called on the inflated row before
 * fill.
 */
package com.obnelin.dothing;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnelin.dothing.model.Project;
import com.obnelin.dothing.util.ImageUtils;

class ProjectViewHolder {
    ImageView icon;
    TextView name;
    TextView city;
    TextView category;
    TextView demandSex;
    TextView price;
    Project project;

    public static ProjectViewHolder bind(View view) {
        ProjectViewHolder holder = new ProjectViewHolder();

        holder.icon = (ImageView) view.findViewById(R.id.project_icon);
        holder.name = (TextView) view.findViewById(R.id.project_name);
        holder.city = (TextView) view.findViewById(R.id.city);
        holder.category = (TextView) view.findViewById(R.id.project_category);
        holder.demandSex = (TextView) view.findViewById(R.id.demand_sex);
        holder.price = (TextView) view.findViewById(R.id.outsourcing_price);
        return holder;
    }

    public void fill(Context context, Project item) {
        project = item;
        // 圖示
        ImageUtils.loadImage(context, icon, project.portrait, 320);

        // 价格
        price.setText(project.price);

        // Appending "" turns a null field into the text "null" before it is logged.
        Log.i("阿华-------------->", project.demandName + "");
        Log.i("性别-------------->", project.demandSex + "");

        //需求方
        name.setText(project.demandName);

        //城区
        city.setText(project.areaName);

        //需求分类
        category.setText(project.typeName);

        //demandSex
        if (project.demandSex.equals("0")) {
            // Value "0" maps to the men-only label. project.demandSex must be non-null, because
            // equals is called on it.
            demandSex.setText("限男");
        } else if (project.demandSex.equals("1")) {
            // Value "1" maps to the women-only label.
            demandSex.setText("限女");
        } else {
            // Any other value, including "", shows the no-restriction label.
            demandSex.setText("不限");
        }
    }
}
