/*
 * Shows a view-bound screen whose button navigates to First2Fragment through a navigation
 * controller action. The binding is created in onCreateView, used in onViewCreated to attach the
 * click handler, and set to null in onDestroyView, so it is valid only while the view exists.
 */
package com.syterex.somanet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.syterex.somanet.databinding.FragmentSecond2Binding;

public class Second2Fragment extends Fragment {

    private FragmentSecond2Binding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentSecond2Binding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.buttonSecond.setOnClickListener(view1 ->
                NavHostFragment.findNavController(Second2Fragment.this)
                        .navigate(R.id.action_Second2Fragment_to_First2Fragment)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding drops the reference to the destroyed views while the fragment
        // itself may live on.
        binding = null;
    }

}
