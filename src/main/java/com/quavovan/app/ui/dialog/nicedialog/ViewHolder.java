/*
 * Wraps one root view and caches its child views by id, so repeated lookups skip the view-tree
 * search. Each setter resolves a child through getView and then sets one property on it. Instances
 * come only from create, because the constructor is private.
 */
package com.quavovan.app.ui.dialog.nicedialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> views;
    private View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View convertView){
        return new ViewHolder(convertView);
    }

    /**
     * Checks the SparseArray first and searches the tree only on a miss. A null result is stored
     * too, so an absent id is searched again on every call. The cast is unchecked, so asking for
     * the wrong type throws ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setText(int viewId, String text){
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    /**
     * Takes a string resource id rather than text; the int overload of TextView.setText resolves
     * it.
     */
    public void setText(int viewId, int strId){
        TextView tv = getView(viewId);
        tv.setText(strId);
    }

    public void setTextColor(int viewId, int color){
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener){
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    public void setBackgroundResource(int viewId, int bgResId){
        View view = getView(viewId);
        view.setBackgroundResource(bgResId);
    }

    public void setBackgroundColor(int viewId, int bgColor){
        View view = getView(viewId);
        view.setBackgroundColor(bgColor);
    }
}
