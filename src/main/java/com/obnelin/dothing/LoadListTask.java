/*
 * Handles one page of evaluation comments for PensonalSection. On a successful response it either
 * restarts or extends the section's skillItems list. It then decides from pageSize whether
 * pull-to-load stays on, and finally either points the evaluation adapter at the list or shows the
 * empty view. A non-zero status code does nothing, and all errors are only printed.
 */
package com.obnelin.dothing;

import android.view.View;

import com.obnelin.dothing.model.Comment;
import com.obnelin.dothing.network.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadListTask extends ResponseCallback {
    final PensonalSection section;
    /**
     * True when this page starts a new list; false when it is appended to the comments already
     * loaded.
     */
    private final boolean refresh;

    LoadListTask(final PensonalSection pensonalSection, final boolean refresh) {
        super();
        this.section = pensonalSection;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        final int statusCode = getStatusCode();
        try {
            if (statusCode == 0) {
                final String content = new String(getResponse(), "UTF-8");
                final JSONObject resBody = new JSONObject(content);
                final Boolean status = resBody.optBoolean("success");
                final String errMsg = resBody.optString("message");
                final JSONArray data = resBody.optJSONArray("data");
                if (status) {
                    if (refresh) {
                        // A refresh discards earlier pages before this page's comments are added.
                        section.skillItems = new ArrayList<Comment>();
                    }
                    // b_count is the list size before this page is appended, also when the page
                    // is empty.
                    int b_count = 0;
                    // If the data array is missing, this length call fails and the generic catch
                    // below prints it. By then, a refresh has already replaced the list.
                    if (data.length() <= 0) {
                        b_count = section.skillItems.size();
                    } else {
                        b_count = section.skillItems.size();
                        for (int i = 0; i < data.length(); i++) {
                            final Comment item = Comment.fromJson(data.getJSONObject(i));
                            section.skillItems.add(item);
                        }
                    }

                    // a_count is the total after this page. For example, with pageSize 10, going
                    // from 10 to 20 items keeps loading on. Ending on 15 items turns it off, and
                    // so does an empty page that leaves 20 at 20.
                    final int a_count = section.skillItems.size();

                    // Pull-to-load stays enabled only when the total is an exact multiple of
                    // pageSize and the difference is non-zero. An empty page gives a difference
                    // of zero, so loading is then disabled.
                    if ((a_count % PensonalSection.pageSize == 0)
                            || ((a_count % PensonalSection.pageSize) >= PensonalSection.pageSize)) {
                        if ((a_count - b_count) == 0) {
                            section.evaluateListView.setPullLoadEnable(false);
                        } else {
                            section.evaluateListView.setPullLoadEnable(true);
                        }

                    } else {
                        section.evaluateListView.setPullLoadEnable(false);
                    }
                    // With items, the empty view is hidden, the adapter is given the section's
                    // list and notified, and the section then adjusts the list view through its
                    // height routine.
                    if (section.skillItems.size() != 0) {
                        section.evaluateEmptyView.setVisibility(View.GONE);
                        for (int i = 0; i < section.skillItems.size(); i++) {
                            section.evaluateAdapter.items = section.skillItems;
                        }
                        section.evaluateAdapter.notifyDataSetChanged();
                        section.fixListViewHeight(section.evaluateListView);
                    } else {
                        // An empty result reattaches the adapter to the list view. It then makes
                        // the empty view visible and registers it as the list's empty view.
                        section.evaluateAdapter.items = section.skillItems;
                        section.evaluateListView.setAdapter(section.evaluateAdapter);
                        section.evaluateEmptyView.setVisibility(View.VISIBLE);
                        section.evaluateListView.setEmptyView(section.evaluateEmptyView);
                    }

                }
            } // statusCode
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (final JSONException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }
}
