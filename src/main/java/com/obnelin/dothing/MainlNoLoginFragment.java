/*
 * Shows a screen whose single goto_login text starts the UserLogin activity from the hosting
 * activity.
 */
package com.obnelin.dothing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MainlNoLoginFragment extends Fragment implements View.OnClickListener {
    
    private TextView loginText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mainl_no_login_layout, container, false);
        loginText = (TextView) view.findViewById(R.id.goto_login);
        // The fragment handles this click itself; onClick compares the view with loginText, so any
        // other view routed here does nothing.
        loginText.setOnClickListener(this);
        return view;
    }
    
    @Override
    public void onClick(View v) {
        if (v == loginText)
            gotoLogin();
    }
    
    private void gotoLogin(){
    	// getActivity() is non-null while the fragment is attached, which holds whenever its view
    	// receives clicks.
    	Intent intent = new Intent(getActivity(),UserLogin.class);
        startActivity(intent);
    }
}
