/*
 * Inflates the change-password layout with the container's layout parameters but without attaching
 * it, and keeps no state and sets no listeners of its own.
 */
package com.meldatro.earnmoney.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldatro.earnmoney.R;

public class ChangePasswordFM extends Fragment {


    public ChangePasswordFM() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_change_password_fm, container, false);
    }

}
